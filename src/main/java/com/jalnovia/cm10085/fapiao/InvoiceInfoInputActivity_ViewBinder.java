package com.jalnovia.cm10085.fapiao;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvoiceInfoInputActivity_ViewBinder implements ViewBinder<InvoiceInfoInputActivity> {
  /**
   * ButterKnife's entry point for this activity. bind() hands off to
   * InvoiceInfoInputViewBinder.
   */
  @Override
  public Unbinder bind(Finder finder, InvoiceInfoInputActivity target, Object source) {
    return new InvoiceInfoInputViewBinder<>(target, finder, source);
  }
}
