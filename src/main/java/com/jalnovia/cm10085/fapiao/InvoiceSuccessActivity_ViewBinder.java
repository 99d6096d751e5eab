package com.jalnovia.cm10085.fapiao;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvoiceSuccessActivity_ViewBinder implements ViewBinder<InvoiceSuccessActivity> {
  /**
   * ButterKnife's entry point for this activity. bind() hands off to
   * InvoiceSuccessViewBinder.
   */
  @Override
  public Unbinder bind(Finder finder, InvoiceSuccessActivity target, Object source) {
    return new InvoiceSuccessViewBinder<>(target, finder, source);
  }
}
