/*
 * Binder for AboutActivity: bind delegates to createUnbinder, which returns a new
 * AboutActivityBinding for the target, finder and source as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AboutActivity target, Object source) {
    return new AboutActivityBinding<>(target, finder, source);
  }
}
