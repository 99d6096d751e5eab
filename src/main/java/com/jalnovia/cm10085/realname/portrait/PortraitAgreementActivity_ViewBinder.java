/*
 * ButterKnife entry point for PortraitAgreementActivity. bind delegates to createUnbinder, which
 * builds a PortraitAgreementActivityBinding from the target, finder and source and returns it as
 * the Unbinder.
 */
package com.jalnovia.cm10085.realname.portrait;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PortraitAgreementActivity_ViewBinder implements ViewBinder<PortraitAgreementActivity> {
  @Override
  public Unbinder bind(Finder finder, PortraitAgreementActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, PortraitAgreementActivity target,
      Object source) {
    return new PortraitAgreementActivityBinding(target, finder, source);
  }
}
