/*
 * Supplies the binder for SelectDistrictActivity: bind forwards to createUnbinder, which builds a
 * SelectDistrictActivityBinding whose unbind later clears the activity's view fields.
 */
package com.jalnovia.cm10085.broadband.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectDistrictActivity_ViewBinder implements ViewBinder<SelectDistrictActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectDistrictActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SelectDistrictActivity target, Object source) {
    return new SelectDistrictActivityBinding<>(target, finder, source);
  }
}
