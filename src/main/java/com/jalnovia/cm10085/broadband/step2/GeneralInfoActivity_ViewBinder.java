/*
 * Lets ButterKnife bind GeneralInfoActivity by returning a new GeneralInfoActivityBinder, built
 * from the target, finder and source, as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GeneralInfoActivity_ViewBinder implements ViewBinder<GeneralInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, GeneralInfoActivity target, Object source) {
    return new GeneralInfoActivityBinder<>(target, finder, source);
  }
}
