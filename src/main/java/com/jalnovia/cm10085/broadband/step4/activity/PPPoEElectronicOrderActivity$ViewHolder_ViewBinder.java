/*
 * The bind entry point for the agreement-row ViewHolder of PPPoEElectronicOrderActivity: it passes
 * target, finder and source to PPPoEOrderViewHolderBinding and returns that as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PPPoEElectronicOrderActivity$ViewHolder_ViewBinder implements ViewBinder<PPPoEElectronicOrderActivity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PPPoEElectronicOrderActivity.ViewHolder target, Object source) {
    return new PPPoEOrderViewHolderBinding<>(target, finder, source);
  }
}
