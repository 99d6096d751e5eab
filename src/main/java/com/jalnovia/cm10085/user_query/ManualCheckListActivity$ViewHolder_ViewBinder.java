/*
 * Lets ButterKnife bind a ManualCheckListActivity.ViewHolder. bind forwards to createUnbinder,
 * which builds a ManualCheckListViewHolderBinder over the target and source and returns it as the
 * Unbinder.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManualCheckListActivity$ViewHolder_ViewBinder
    implements ViewBinder<ManualCheckListActivity.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final ManualCheckListActivity.ViewHolder target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final ManualCheckListActivity.ViewHolder target, Object source) {
    return new ManualCheckListViewHolderBinder<>(target, finder, source);
  }
}
