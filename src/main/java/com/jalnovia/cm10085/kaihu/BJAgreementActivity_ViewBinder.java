/*
 * Binds BJAgreementActivity through ButterKnife. The bind override delegates to
 * bindBJAgreementActivity, which returns a BJAgreementUnbinder built from the target, the finder
 * and the source object.
 */
package com.jalnovia.cm10085.kaihu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BJAgreementActivity_ViewBinder implements ViewBinder<BJAgreementActivity> {
  @Override public Unbinder bind(Finder finder, BJAgreementActivity target, Object source) {
    return bindBJAgreementActivity(finder, target, source);
  }

  public Unbinder bindBJAgreementActivity(Finder finder, BJAgreementActivity target, final Object source) {
    return new BJAgreementUnbinder<>(target, finder, source);
  }
}
