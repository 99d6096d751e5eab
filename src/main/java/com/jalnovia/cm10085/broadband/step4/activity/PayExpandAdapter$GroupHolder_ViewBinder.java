/*
 * ButterKnife binder for PayExpandAdapter.GroupHolder: bind forwards to bindGroupHolder, which
 * returns a new PayExpandGroupHolderBinding made from the holder, finder and source, so
 * GroupHolder's constructor gets its TextViews filled.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayExpandAdapter$GroupHolder_ViewBinder implements ViewBinder<PayExpandAdapter.GroupHolder> {
  @Override
  public Unbinder bind(Finder finder, PayExpandAdapter.GroupHolder target, Object source) {
    return bindGroupHolder(finder, target, source);
  }

  public Unbinder bindGroupHolder(Finder finder, PayExpandAdapter.GroupHolder target, Object source) {
    return new PayExpandGroupHolderBinding<>(target, finder, source);
  }
}
