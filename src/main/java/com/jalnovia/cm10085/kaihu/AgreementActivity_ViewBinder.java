/*
 * Binds AgreementActivity through ButterKnife. The bind override delegates to
 * bindAgreementActivity, which returns an AgreementUnbinder built from the target, the finder and
 * the source.
 */
package com.jalnovia.cm10085.kaihu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AgreementActivity_ViewBinder implements ViewBinder<AgreementActivity> {
  @Override public Unbinder bind(Finder finder, AgreementActivity target, Object source) {
    return bindAgreementActivity(finder, target, source);
  }

  public Unbinder bindAgreementActivity(Finder finder, AgreementActivity target, final Object source) {
    return new AgreementUnbinder<>(target, finder, source);
  }
}
