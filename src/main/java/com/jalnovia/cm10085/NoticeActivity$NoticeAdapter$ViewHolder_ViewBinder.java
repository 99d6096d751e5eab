/*
 * Binds a NoticeAdapter ViewHolder's views for ButterKnife by passing target, finder and source to
 * a new NoticeViewHolderBinding, which is returned as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeActivity$NoticeAdapter$ViewHolder_ViewBinder
        implements ViewBinder<NoticeActivity.NoticeAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, NoticeActivity.NoticeAdapter.ViewHolder target, Object source) {
    return new NoticeViewHolderBinding<>(target, finder, source);
  }
}
