/*
 * Butter Knife binder for NumberVerifyActivity: bind passes straight to bindActivity, which builds
 * a NumberVerifyActivityBinder from the target, finder and source and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NumberVerifyActivity_ViewBinder implements ViewBinder<NumberVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, NumberVerifyActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, NumberVerifyActivity target, Object source) {
    return new NumberVerifyActivityBinder<NumberVerifyActivity>(target, finder, source);
  }
}
