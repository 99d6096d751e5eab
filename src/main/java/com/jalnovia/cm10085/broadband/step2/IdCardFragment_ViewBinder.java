/*
 * Lets ButterKnife bind IdCardFragment by returning a new IdCardFragmentBinder, built from target,
 * finder and source, as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IdCardFragment_ViewBinder implements ViewBinder<IdCardFragment> {
  @Override
  public Unbinder bind(Finder finder, IdCardFragment target, Object source) {
    return new IdCardFragmentBinder<>(target, finder, source);
  }
}
