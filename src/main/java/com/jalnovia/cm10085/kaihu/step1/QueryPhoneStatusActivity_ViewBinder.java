/*
 * ButterKnife entry point for QueryPhoneStatusActivity: bind returns a new
 * QueryPhoneStatusActivityBinding for the target and source as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QueryPhoneStatusActivity_ViewBinder implements ViewBinder<QueryPhoneStatusActivity> {
  @Override
  public Unbinder bind(Finder finder, QueryPhoneStatusActivity target, Object source) {
    return new QueryPhoneStatusActivityBinding<>(target, finder, source);
  }
}
