/*
 * ButterKnife binder for SubmitActivity: bind forwards to bindSubmit, which returns a new
 * SubmitActivityBinding built from the activity, finder and source.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubmitActivity_ViewBinder implements ViewBinder<SubmitActivity> {
  @Override
  public Unbinder bind(Finder finder, SubmitActivity target, Object source) {
    return bindSubmit(finder, target, source);
  }

  public Unbinder bindSubmit(Finder finder, SubmitActivity target, Object source) {
    return new SubmitActivityBinding<>(target, finder, source);
  }
}
