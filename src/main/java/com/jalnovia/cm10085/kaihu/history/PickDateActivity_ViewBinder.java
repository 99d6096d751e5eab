/*
 * Supplies ButterKnife's ViewBinder for PickDateActivity: bind wraps the target, finder and source
 * in a PickDateActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.history;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickDateActivity_ViewBinder implements ViewBinder<PickDateActivity> {
  @Override
  public Unbinder bind(Finder finder, PickDateActivity target, Object source) {
    return new PickDateActivityBinding<>(target, finder, source);
  }
}
