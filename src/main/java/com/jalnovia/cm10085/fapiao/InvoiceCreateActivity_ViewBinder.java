/*
 * Casts the target to InvoiceCreateActivity and returns a new InvoiceCreateViewBinder built from
 * it, the finder and the source as the Unbinder.
 */
package com.jalnovia.cm10085.fapiao;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvoiceCreateActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other type fails this cast with a ClassCastException.
    return createBinder(finder, (InvoiceCreateActivity) target, source);
  }

  public Unbinder createBinder(Finder finder, InvoiceCreateActivity activity,
                               Object source) {
    return new InvoiceCreateViewBinder<InvoiceCreateActivity>(activity, finder, source);
  }
}
