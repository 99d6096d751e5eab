/*
 * Binds NoticeActivity's views for ButterKnife by creating a NoticeActivityBinding for target,
 * finder and source and returning it as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoticeActivity_ViewBinder implements ViewBinder<NoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, NoticeActivity target, Object source) {
    return new NoticeActivityBinding<>(target, finder, source);
  }
}
