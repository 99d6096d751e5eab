/*
 * ButterKnife entry point for QueryPreemptionActivity: bind wraps the target, finder and source in
 * a new QueryPreemptionActivityBinding, which it returns as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QueryPreemptionActivity_ViewBinder implements ViewBinder<QueryPreemptionActivity> {
  @Override
  public Unbinder bind(Finder finder, QueryPreemptionActivity target, Object source) {
    return new QueryPreemptionActivityBinding<>(target, finder, source);
  }
}
