/*
 * Casts the untyped target to MainNumberCheckActivity and delegates to bindActivity, which returns
 * a new MainNumberCheckActivityBinding made from the target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainNumberCheckActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (MainNumberCheckActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, MainNumberCheckActivity target, Object source) {
    return new MainNumberCheckActivityBinding<>(target, finder, source);
  }
}
