/*
 * ButterKnife ViewBinder for CertificateConfirmActivity: bind forwards its arguments unchanged to
 * bindConfirmActivity, which builds a CertificateConfirmActivityViewBinder from target, finder and
 * source and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CertificateConfirmActivity_ViewBinder implements ViewBinder<CertificateConfirmActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CertificateConfirmActivity target, Object source
  ) {
    return bindConfirmActivity(finder, target, source);
  }

  public Unbinder bindConfirmActivity(Finder finder, final CertificateConfirmActivity target,
      Object source) {
    return new CertificateConfirmActivityViewBinder<>(target, finder, source);
  }
}
