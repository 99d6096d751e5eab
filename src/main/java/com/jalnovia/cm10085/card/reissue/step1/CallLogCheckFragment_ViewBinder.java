/*
 * ButterKnife's entry point for CallLogCheckFragment. bind delegates to createUnbinder, whose
 * CallLogCheckFragmentUnbinder performs the view lookups in its constructor and is returned so
 * bindings can be cleared later.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallLogCheckFragment_ViewBinder implements ViewBinder<CallLogCheckFragment> {
  @Override
  public Unbinder bind(Finder finder, CallLogCheckFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CallLogCheckFragment target, Object source) {
    return new CallLogCheckFragmentUnbinder<>(target, finder, source);
  }
}
