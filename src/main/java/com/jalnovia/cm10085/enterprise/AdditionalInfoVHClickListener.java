/*
 * Forwards a click to the row holder's onItemClick, passing the clicked view. Instances come only
 * from create, which wraps the given holder.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;

final class AdditionalInfoVHClickListener implements View.OnClickListener {
  private final AdditionalInfoActivity.Adapter.VH holder;

  private AdditionalInfoVHClickListener(AdditionalInfoActivity.Adapter.VH holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(AdditionalInfoActivity.Adapter.VH holder) {
    return new AdditionalInfoVHClickListener(holder);
  }

  @Override
  public void onClick(android.view.View view) {
    holder.onItemClick(view);
  }
}
