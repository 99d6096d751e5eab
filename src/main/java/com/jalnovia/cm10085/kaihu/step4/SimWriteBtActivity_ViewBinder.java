/*
 * ButterKnife ViewBinder for SimWriteBtActivity: bind delegates to bindActivity, which builds a
 * new SimWriteBtNextBinding from the finder, target and source and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step4;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimWriteBtActivity_ViewBinder implements ViewBinder<SimWriteBtActivity> {
  @Override
  public Unbinder bind(Finder finder, SimWriteBtActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
  public Unbinder bindActivity(Finder finder, SimWriteBtActivity target, Object source) {
    return new SimWriteBtNextBinding<>(target, finder, source);
  }
}
