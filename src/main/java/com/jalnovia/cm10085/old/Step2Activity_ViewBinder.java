/*
 * Binder for Step2Activity: bind passes straight through to createUnbinder, which returns a new
 * Step2ActivityBinding built from the same target, finder and source.
 */
package com.jalnovia.cm10085.old;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Step2Activity_ViewBinder implements ViewBinder<Step2Activity> {
  @Override
  public Unbinder bind(Finder finder, Step2Activity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final Step2Activity target, Object source) {
    return new Step2ActivityBinding<Step2Activity>(target, finder, source);
  }
}
