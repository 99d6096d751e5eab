/*
 * Butter Knife binder for SuccessActivity; both entry points just construct a
 * SuccessActivityBinding for the given target and source.
 */
package com.jalnovia.cm10085.kaihu.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuccessActivity_ViewBinder implements ViewBinder<SuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, SuccessActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SuccessActivity target, Object view) {
    return new SuccessActivityBinding<>(target, finder, view);
  }
}
