/*
 * Creates the PaperConfirmActivityBinding for a PaperConfirmActivity; bind forwards to
 * bindPaperConfirmActivity, whose Unbinder clears the three click listeners.
 */
package com.jalnovia.cm10085.workorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaperConfirmActivity_ViewBinder implements ViewBinder<PaperConfirmActivity> {
  @Override public Unbinder bind(Finder finder, PaperConfirmActivity target, Object source) {
    return bindPaperConfirmActivity(finder, target, source);
  }

  public Unbinder bindPaperConfirmActivity(Finder finder, PaperConfirmActivity target,
      Object source) {
    return new PaperConfirmActivityBinding<>(target, finder, source);
  }
}
