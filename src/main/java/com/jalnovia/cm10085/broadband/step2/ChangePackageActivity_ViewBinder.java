/*
 * ButterKnife view binder for ChangePackageActivity. bind casts the target and delegates to
 * createUnbinder, which builds a ChangePackageActivityBinder from the target, finder and source.
 */
package com.jalnovia.cm10085.broadband.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePackageActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    // A target that is not a ChangePackageActivity throws ClassCastException here.
    return createUnbinder(finder, (ChangePackageActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, ChangePackageActivity target, Object source) {
    return new ChangePackageActivityBinder<>(target, finder, source);
  }
}
