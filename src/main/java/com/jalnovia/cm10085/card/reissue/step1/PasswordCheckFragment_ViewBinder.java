/*
 * ButterKnife's entry point for PasswordCheckFragment. bind delegates to createUnbinder, which
 * builds a PasswordCheckFragmentUnbinder that performs the lookups and is returned for clearing
 * later.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasswordCheckFragment_ViewBinder implements ViewBinder<PasswordCheckFragment> {
  @Override
  public Unbinder bind(Finder finder, PasswordCheckFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PasswordCheckFragment target, Object source) {
    return new PasswordCheckFragmentUnbinder<>(target, finder, source);
  }
}
