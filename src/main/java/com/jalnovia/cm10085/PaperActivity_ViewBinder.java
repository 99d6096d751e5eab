/*
 * Binds PaperActivity's views for ButterKnife by returning a new PaperActivityBinding for target,
 * finder and source.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaperActivity_ViewBinder implements ViewBinder<PaperActivity> {
  @Override
  public Unbinder bind(Finder finder, PaperActivity target, Object source) {
    return new PaperActivityBinding<>(target, finder, source);
  }
}
