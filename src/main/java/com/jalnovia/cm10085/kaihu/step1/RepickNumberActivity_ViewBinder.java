/*
 * ButterKnife entry point for RepickNumberActivity: bind builds a RepickNumberActivityBinding from
 * the target, finder and source, and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepickNumberActivity_ViewBinder implements ViewBinder<RepickNumberActivity> {
  @Override
  public Unbinder bind(Finder finder, RepickNumberActivity target, Object source) {
    return new RepickNumberActivityBinding<>(target, finder, source);
  }
}
