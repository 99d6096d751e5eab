/*
 * ButterKnife ViewBinder for ManualCheckActivity: bind forwards finder, target and source to
 * bindManualCheckActivity, which returns a new ManualCheckActivityBinder as the Unbinder.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManualCheckActivity_ViewBinder implements ViewBinder<ManualCheckActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ManualCheckActivity target, Object source) {
    return bindManualCheckActivity(finder, target, source);
  }

  public Unbinder bindManualCheckActivity(Finder finder, final ManualCheckActivity target,
      Object source) {
    return new ManualCheckActivityBinder<>(target, finder, source);
  }
}
