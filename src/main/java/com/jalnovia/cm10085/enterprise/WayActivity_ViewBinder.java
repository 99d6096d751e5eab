/*
 * ButterKnife binder for WayActivity: bind only delegates to createUnbinder, which returns a new
 * WayActivityBinder built from the activity, finder and source as the Unbinder.
 */
package com.jalnovia.cm10085.enterprise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WayActivity_ViewBinder implements ViewBinder<WayActivity> {
  @Override
  public Unbinder bind(Finder finder, final WayActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final WayActivity target, Object source) {
    return new WayActivityBinder<>(target, finder, source);
  }
}
