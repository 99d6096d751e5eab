package com.jalnovia.cm10085.kaihu.history;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds HistoryView's views and click handlers through HistoryView_ViewBinding.
 */
public final class HistoryView_ViewBinder implements ViewBinder<HistoryView> {
  @Override
  public Unbinder bind(Finder finder, HistoryView target, Object source) {
    return new HistoryViewBinding<>(target, finder, source);
  }
}
