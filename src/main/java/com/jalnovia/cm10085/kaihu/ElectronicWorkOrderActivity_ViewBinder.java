/*
 * Binds ElectronicWorkOrderActivity through ButterKnife. The bind override delegates to
 * bindElectronicWorkOrderActivity, which returns an ElectronicWorkOrderViewBinder created from the
 * target, the finder and the source.
 */
package com.jalnovia.cm10085.kaihu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ElectronicWorkOrderActivity_ViewBinder implements ViewBinder<ElectronicWorkOrderActivity> {
  @Override public Unbinder bind(Finder finder, ElectronicWorkOrderActivity target, Object source) {
    return bindElectronicWorkOrderActivity(finder, target, source);
  }

  public Unbinder bindElectronicWorkOrderActivity(Finder finder, ElectronicWorkOrderActivity target, final Object source) {
    return new ElectronicWorkOrderViewBinder<>(target, finder, source);
  }

}
