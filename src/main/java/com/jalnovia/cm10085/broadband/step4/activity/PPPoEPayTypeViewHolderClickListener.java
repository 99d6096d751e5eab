/*
 * Forwards a row click, with the clicked view, to the PayTypeViewHolder's onItemClick. create
 * returns a new listener per call, so each holder's listener reports only to that holder.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;

final class PPPoEPayTypeViewHolderClickListener implements View.OnClickListener {
  private final PPPoEPayTypeActivity.PayTypeRecycleAdapter.PayTypeViewHolder holder;

  private PPPoEPayTypeViewHolderClickListener(
      PPPoEPayTypeActivity.PayTypeRecycleAdapter.PayTypeViewHolder holder) {
    this.holder = holder;
  }

  public static View.OnClickListener create(
      PPPoEPayTypeActivity.PayTypeRecycleAdapter.PayTypeViewHolder holder) {
    return new PPPoEPayTypeViewHolderClickListener(holder);
  }

  @Override
  public void onClick(View v) {
    holder.onItemClick(v);
  }
}
