/*
 * Lets ButterKnife bind FailureActivity by building a FailureActivityUnbinder from the target, the
 * finder and the source.
 */
package com.jalnovia.cm10085.kaihu.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FailureActivity_ViewBinder implements ViewBinder<FailureActivity> {
  @Override
  public Unbinder bind(Finder finder, FailureActivity target, Object source) {
    return new FailureActivityUnbinder<>(target, finder, source);
  }
}
