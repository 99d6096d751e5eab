/*
 * Lets ButterKnife bind a Step1Activity. bind forwards to createUnbinder, which constructs a
 * Step1ActivityBinder over the target and source and returns it.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Step1Activity_ViewBinder implements ViewBinder<Step1Activity> {
  @Override
  public Unbinder bind(final Finder finder, final Step1Activity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final Step1Activity target,
      Object source) {
    return new Step1ActivityBinder<>(target, finder, source);
  }
}
