/*
 * The bind entry point for KuandaiSubmitSuccessActivity: it passes target, finder and source to
 * KuandaiSubmitSuccessActivityBinding and returns that as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KuandaiSubmitSuccessActivity_ViewBinder implements ViewBinder<KuandaiSubmitSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, KuandaiSubmitSuccessActivity target, Object source) {
    return new KuandaiSubmitSuccessActivityBinding<>(target, finder, source);
  }
}
