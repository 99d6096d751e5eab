/*
 * ButterKnife binder for the picker dialog's row view holder: bind passes the holder, finder and
 * source to an AdditionalInfoVHBinder and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.enterprise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdditionalInfoActivity$Adapter$VH_ViewBinder implements ViewBinder<AdditionalInfoActivity.Adapter.VH> {
  @Override
  public Unbinder bind(Finder finder, AdditionalInfoActivity.Adapter.VH target, Object source) {
    return new AdditionalInfoVHBinder<>(target, finder, source);
  }
}
