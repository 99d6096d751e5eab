/*
 * Lets ButterKnife bind a ManualCheckListActivity. bind forwards to createUnbinder, which
 * constructs a ManualCheckListActivityBinder over the target and source and returns it as the
 * Unbinder.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManualCheckListActivity_ViewBinder
    implements ViewBinder<ManualCheckListActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ManualCheckListActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final ManualCheckListActivity target,
      Object source) {
    return new ManualCheckListActivityBinder<>(target, finder, source);
  }
}
