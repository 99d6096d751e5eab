/*
 * ButterKnife binder for ResultListActivity.ViewHolder rows: bind only delegates to
 * createUnbinder, which creates a ResultListViewHolderBinder from the row holder, finder and
 * source and hands it back as the Unbinder.
 */
package com.jalnovia.cm10085.enterprise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResultListActivity$ViewHolder_ViewBinder
    implements ViewBinder<ResultListActivity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final ResultListActivity.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, final ResultListActivity.ViewHolder target, Object source) {
    return new ResultListViewHolderBinder<>(target, finder, source);
  }
}
