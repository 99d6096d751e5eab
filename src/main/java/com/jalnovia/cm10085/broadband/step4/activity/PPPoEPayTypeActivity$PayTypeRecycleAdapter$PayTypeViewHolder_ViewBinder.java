/*
 * The bind entry point for the pay-type row holder: it passes target, finder and source to
 * PPPoEPayTypeViewHolderBinding and returns that as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PPPoEPayTypeActivity$PayTypeRecycleAdapter$PayTypeViewHolder_ViewBinder implements ViewBinder<PPPoEPayTypeActivity.PayTypeRecycleAdapter.PayTypeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PPPoEPayTypeActivity.PayTypeRecycleAdapter.PayTypeViewHolder target, Object source) {
    return new PPPoEPayTypeViewHolderBinding<>(target, finder, source);
  }
}
