/*
 * Lets ButterKnife bind SelectVicePackageFragment by creating a SelectVicePackageFragmentBinding
 * for the given target, finder and source on each call.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectVicePackageFragment_ViewBinder implements ViewBinder<SelectVicePackageFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectVicePackageFragment target, Object source) {
    return new SelectVicePackageFragmentBinding<>(target, finder, source);
  }
}
