package com.jalnovia.cm10085.enterprise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for AdditionalInfoActivity: bind passes the activity, finder and source to an
 * AdditionalInfoActivityBinder and returns it as the Unbinder.
 */
public final class AdditionalInfoActivity_ViewBinder implements ViewBinder<AdditionalInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, AdditionalInfoActivity target, Object source) {
    return new AdditionalInfoActivityBinder<>(target, finder, source);
  }
}
