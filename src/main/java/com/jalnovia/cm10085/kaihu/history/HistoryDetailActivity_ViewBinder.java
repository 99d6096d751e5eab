/*
 * Supplies ButterKnife's ViewBinder for HistoryDetailActivity: bind wraps the target, finder and
 * source in a HistoryDetailActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.history;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryDetailActivity_ViewBinder implements ViewBinder<HistoryDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, HistoryDetailActivity target, Object source) {
    return new HistoryDetailActivityBinding<>(target, finder, source);
  }
}
