/*
 * ButterKnife ViewBinder for SimWriteOtgActivity: bind delegates to bindActivity, which builds a
 * new SimWriteOtgNextButtonBinding from the finder, target and source and returns it as the
 * Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step4;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimWriteOtgActivity_ViewBinder implements ViewBinder<SimWriteOtgActivity> {
  @Override
  public Unbinder bind(Finder finder, SimWriteOtgActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
  public Unbinder bindActivity(Finder finder, SimWriteOtgActivity target, Object source) {
    return new SimWriteOtgNextButtonBinding<>(target, finder, source);
  }
}
