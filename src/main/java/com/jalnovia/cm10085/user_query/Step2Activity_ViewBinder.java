/*
 * Lets ButterKnife bind a Step2Activity. bind forwards to createUnbinder, which constructs a
 * Step2ActivityBinder over the target and source and returns it.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Step2Activity_ViewBinder implements ViewBinder<Step2Activity> {
  @Override
  public Unbinder bind(final Finder finder, final Step2Activity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final Step2Activity target,
      Object source) {
    return new Step2ActivityBinder<>(target, finder, source);
  }
}
