/*
 * Binder for HtmlActivity: bind delegates to createUnbinder, which returns a new
 * HtmlActivityBinding for the target, finder and source as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HtmlActivity_ViewBinder implements ViewBinder<HtmlActivity> {
  @Override
  public Unbinder bind(Finder finder, HtmlActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, HtmlActivity target, Object source) {
    return new HtmlActivityBinding<>(target, finder, source);
  }
}
