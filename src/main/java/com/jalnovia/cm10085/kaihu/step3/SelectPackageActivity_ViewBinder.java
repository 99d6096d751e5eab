/*
 * Lets ButterKnife bind SelectPackageActivity: bind returns a SelectPackageBinding built from the
 * target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectPackageActivity_ViewBinder implements ViewBinder<SelectPackageActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectPackageActivity target, Object source) {
    return new SelectPackageBinding<>(target, finder, source);
  }
}
