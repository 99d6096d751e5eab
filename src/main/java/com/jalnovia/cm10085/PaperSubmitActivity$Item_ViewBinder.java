/*
 * Binds the views of a PaperSubmitActivity.Item slot for ButterKnife by returning a new
 * PaperSubmitItemBinding for target, finder and source.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaperSubmitActivity$Item_ViewBinder
        implements ViewBinder<PaperSubmitActivity.Item> {
  @Override
  public Unbinder bind(Finder finder, PaperSubmitActivity.Item target, Object source) {
    return new PaperSubmitItemBinding<>(target, finder, source);
  }
}
