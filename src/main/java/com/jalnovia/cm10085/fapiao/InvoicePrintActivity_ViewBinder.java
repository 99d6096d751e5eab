package com.jalnovia.cm10085.fapiao;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvoicePrintActivity_ViewBinder implements ViewBinder<InvoicePrintActivity> {
  /**
   * ButterKnife's entry point for this activity. bind() hands off to
   * InvoicePrintViewBinder.
   */
  @Override
  public Unbinder bind(Finder finder, InvoicePrintActivity target, Object source) {
    return new InvoicePrintViewBinder<>(target, finder, source);
  }
}
