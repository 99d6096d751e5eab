/*
 * Casts the untyped target to PickNumberActivity and delegates to bindActivity, which returns a
 * new PickNumberActivityBinding made from the target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickNumberActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (PickNumberActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, PickNumberActivity target, Object source) {
    return new PickNumberActivityBinding<>(target, finder, source);
  }
}
