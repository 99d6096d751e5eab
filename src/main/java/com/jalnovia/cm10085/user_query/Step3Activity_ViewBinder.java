/*
 * Lets ButterKnife bind a Step3Activity. bind forwards to createUnbinder, which constructs a
 * Step3ActivityBinder over the target and source and returns it.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Step3Activity_ViewBinder implements ViewBinder<Step3Activity> {
  @Override
  public Unbinder bind(final Finder finder, final Step3Activity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final Step3Activity target,
      Object source) {
    return new Step3ActivityBinder<>(target, finder, source);
  }
}
