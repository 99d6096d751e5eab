/*
 * Butter Knife's entry point for Step1Activity: bind hands off to createUnbinder, which builds a
 * Step1ActivityUnbinder whose constructor performs all view lookups and listener setup.
 */
package com.jalnovia.cm10085.old;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Step1Activity_ViewBinder implements ViewBinder<Step1Activity> {
  @Override
  public Unbinder bind(Finder finder, Step1Activity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final Step1Activity target, Object source) {
    return new Step1ActivityUnbinder<Step1Activity>(target, finder, source);
  }
}
