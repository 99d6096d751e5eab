/*
 * Binder for HomeActivity: bind delegates to createUnbinder, which returns a new
 * HomeActivityBinding for the target, finder and source as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, HomeActivity target, Object source) {
    return new HomeActivityBinding<>(target, finder, source);
  }
}
