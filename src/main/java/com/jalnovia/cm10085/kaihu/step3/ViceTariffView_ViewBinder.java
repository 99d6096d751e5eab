/*
 * Lets ButterKnife bind ViceTariffView by creating a ViceTariffViewBinding for the given target,
 * finder and source on each call.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViceTariffView_ViewBinder implements ViewBinder<ViceTariffView> {
  @Override
  public Unbinder bind(Finder finder, ViceTariffView target, Object source) {
    return new ViceTariffViewBinding<>(target, finder, source);
  }
}
