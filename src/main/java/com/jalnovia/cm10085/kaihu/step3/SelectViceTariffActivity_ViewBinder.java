/*
 * Lets ButterKnife bind SelectViceTariffActivity by creating a SelectViceTariffActivityBinding for
 * the given target, finder and source on each call.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectViceTariffActivity_ViewBinder implements ViewBinder<SelectViceTariffActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectViceTariffActivity target, Object source) {
    return new SelectViceTariffActivityBinding<>(target, finder, source);
  }
}
