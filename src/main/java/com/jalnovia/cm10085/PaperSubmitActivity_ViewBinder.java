package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds PaperSubmitActivity's views for ButterKnife by returning a new PaperSubmitActivityBinding
 * for target, finder and source.
 */
public final class PaperSubmitActivity_ViewBinder implements ViewBinder<PaperSubmitActivity> {
  @Override
  public Unbinder bind(Finder finder, PaperSubmitActivity target, Object source) {
    return new PaperSubmitActivityBinding<>(target, finder, source);
  }
}
