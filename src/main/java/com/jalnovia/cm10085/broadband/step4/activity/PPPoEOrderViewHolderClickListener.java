/*
 * Forwards a click, with the clicked view, to the holder's onTitleClick. create returns a new
 * listener per call, so each PPPoEElectronicOrderActivity.ViewHolder gets its own instance.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;

final class PPPoEOrderViewHolderClickListener implements View.OnClickListener {
  private final PPPoEElectronicOrderActivity.ViewHolder holder;

  private PPPoEOrderViewHolderClickListener(PPPoEElectronicOrderActivity.ViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(PPPoEElectronicOrderActivity.ViewHolder holder) {
    return new PPPoEOrderViewHolderClickListener(holder);
  }

  @Override
  public void onClick(View v) {
    holder.onTitleClick(v);
  }
}
