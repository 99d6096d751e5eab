/*
 * Forwards a checkbox state change to the holder's onCheckChanged, passing the CompoundButton and
 * its new checked value as received. Each create call yields a separate listener bound to one
 * ViewHolder, so each row reports to its own holder.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.CompoundButton;

final class PPPoEOrderViewHolderCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final PPPoEElectronicOrderActivity.ViewHolder holder;

  private PPPoEOrderViewHolderCheckedListener(PPPoEElectronicOrderActivity.ViewHolder holder) {
    this.holder = holder;
  }

  public static CompoundButton.OnCheckedChangeListener create(PPPoEElectronicOrderActivity.ViewHolder holder) {
    return new PPPoEOrderViewHolderCheckedListener(holder);
  }

  @Override
  public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
    holder.onCheckChanged(checkBox, isChecked);
  }
}
