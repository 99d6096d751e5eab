/*
 * Binder for Step2Activity.PasswordFragment: bind delegates to createUnbinder, whose
 * PasswordFragmentUnbinder constructor sets mPassword from source before the Unbinder is returned.
 * Calling unbind on it later clears the field.
 */
package com.jalnovia.cm10085.old;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Step2Activity$PasswordFragment_ViewBinder implements ViewBinder<Step2Activity.PasswordFragment> {
  @Override
  public Unbinder bind(Finder finder, Step2Activity.PasswordFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      final Finder finder, final Step2Activity.PasswordFragment target, Object source) {
    return new PasswordFragmentUnbinder<Step2Activity.PasswordFragment>(target, finder, source);
  }
}
