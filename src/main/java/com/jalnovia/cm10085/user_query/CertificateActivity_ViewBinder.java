/*
 * ButterKnife ViewBinder for CertificateActivity: bind passes finder, target and source to
 * bindActivity, which returns a new CertificateActivityViewBinder as the Unbinder.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CertificateActivity_ViewBinder implements ViewBinder<CertificateActivity> {
  @Override
  public Unbinder bind(Finder finder, CertificateActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, final CertificateActivity target, Object source) {
    return new CertificateActivityViewBinder<>(target, finder, source);
  }
}
