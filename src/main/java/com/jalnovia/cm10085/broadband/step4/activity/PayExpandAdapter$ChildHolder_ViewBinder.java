/*
 * ButterKnife binder for PayExpandAdapter.ChildHolder: bind forwards to bindChildHolder, which
 * returns a new PayExpandChildHolderBinding made from the holder, finder and source, so
 * ChildHolder's constructor gets its two TextViews filled.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayExpandAdapter$ChildHolder_ViewBinder implements ViewBinder<PayExpandAdapter.ChildHolder> {
  @Override
  public Unbinder bind(Finder finder, PayExpandAdapter.ChildHolder target, Object source) {
    return bindChildHolder(finder, target, source);
  }

  public Unbinder bindChildHolder(Finder finder, PayExpandAdapter.ChildHolder target, Object source) {
    return new PayExpandChildHolderBinding<>(target, finder, source);
  }
}
