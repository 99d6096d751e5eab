/*
 * Binds a TelephoneFragment: bind hands off to createUnbinder, which builds a
 * TelephoneFragmentUnbinder whose constructor does the binding and which can later release it.
 */
package com.jalnovia.cm10085.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TelephoneFragment_ViewBinder implements ViewBinder<TelephoneFragment> {
  @Override
  public Unbinder bind(Finder finder, TelephoneFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, TelephoneFragment target, Object source) {
    return new TelephoneFragmentUnbinder<>(target, finder, source);
  }
}
