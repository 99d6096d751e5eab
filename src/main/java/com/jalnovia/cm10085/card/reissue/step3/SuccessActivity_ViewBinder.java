/*
 * Supplies ButterKnife's ViewBinder for SuccessActivity. bind delegates to createBinding, which
 * returns a new SuccessActivityUnbinder built from the target and source as the Unbinder that
 * later releases the bindings.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuccessActivity_ViewBinder implements ViewBinder<SuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, SuccessActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final SuccessActivity target,
      final Object source) {
    return new SuccessActivityUnbinder<>(target, finder, source);
  }
}
