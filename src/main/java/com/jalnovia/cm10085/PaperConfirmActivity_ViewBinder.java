/*
 * Binds PaperConfirmActivity's views for ButterKnife by returning a new
 * PaperConfirmActivityBinding for target, finder and source.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaperConfirmActivity_ViewBinder implements ViewBinder<PaperConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, PaperConfirmActivity target, Object source) {
    return new PaperConfirmActivityBinding<>(target, finder, source);
  }
}
