/*
 * ButterKnife binder for CheckActivity: bind passes straight to createUnbinder, which returns a
 * new CheckActivityBinder made from the activity, finder and source as the Unbinder.
 */
package com.jalnovia.cm10085.enterprise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckActivity_ViewBinder implements ViewBinder<CheckActivity> {
  @Override
  public Unbinder bind(Finder finder, final CheckActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final CheckActivity target, Object source) {
    return new CheckActivityBinder<>(target, finder, source);
  }
}
