/*
 * ButterKnife's entry point for PhoneNumberVerifyActivity. bind delegates to createUnbinder, which
 * builds a PhoneNumberVerifyBinding from the activity, finder and source and returns it as the
 * Unbinder.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneNumberVerifyActivity_ViewBinder implements ViewBinder<PhoneNumberVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, PhoneNumberVerifyActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PhoneNumberVerifyActivity target, Object source) {
    return new PhoneNumberVerifyBinding<>(target, finder, source);
  }
}
