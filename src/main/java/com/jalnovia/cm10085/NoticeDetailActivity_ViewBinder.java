/*
 * Binds NoticeDetailActivity's views for ButterKnife by returning a new
 * NoticeDetailActivityBinding built from target, finder and source.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeDetailActivity_ViewBinder implements ViewBinder<NoticeDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NoticeDetailActivity target, Object source) {
    return new NoticeDetailActivityBinding<>(target, finder, source);
  }
}
