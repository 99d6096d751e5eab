/*
 * Connects PickNumberFragment to ButterKnife: bind passes straight to createUnbinder, which
 * returns a PickNumberFragmentBinding for the target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickNumberFragment_ViewBinder implements ViewBinder<PickNumberFragment> {
  @Override public Unbinder bind(Finder finder, PickNumberFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PickNumberFragment target, Object source) {
    return new PickNumberFragmentBinding<>(target, finder, source);
  }
}
