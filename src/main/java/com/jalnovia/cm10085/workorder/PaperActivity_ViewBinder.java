/*
 * Creates the PaperActivityBinding for a PaperActivity; bind forwards to bindPaperActivity, and
 * the returned Unbinder undoes the binding.
 */
package com.jalnovia.cm10085.workorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaperActivity_ViewBinder implements ViewBinder<PaperActivity> {
  @Override public Unbinder bind(Finder finder, PaperActivity target, Object source) {
    return bindPaperActivity(finder, target, source);
  }

  public Unbinder bindPaperActivity(Finder finder, PaperActivity target, Object source) {
    return new PaperActivityBinding<>(target, finder, source);
  }
}
