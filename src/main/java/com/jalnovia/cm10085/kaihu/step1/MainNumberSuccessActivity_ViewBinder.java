/*
 * Casts the target to MainNumberSuccessActivity, so any other type fails with ClassCastException,
 * and returns a MainNumberSuccessActivityBinding created from the target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainNumberSuccessActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (MainNumberSuccessActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, MainNumberSuccessActivity target, Object source) {
    return new MainNumberSuccessActivityBinding<>(target, finder, source);
  }
}
