/*
 * ButterKnife view binder for ReselectPackageActivity: bind hands the work to createBinding, which
 * returns a ReselectPackageBinding built from the target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReselectPackageActivity_ViewBinder implements ViewBinder<ReselectPackageActivity> {
  @Override
  public Unbinder bind(Finder finder, ReselectPackageActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, ReselectPackageActivity target, Object source) {
    return new ReselectPackageBinding<>(target, finder, source);
  }
}
