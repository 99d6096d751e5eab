/*
 * Click listener built with a row position and flag fixed at creation; every click calls the
 * adapter's onLeftItemClick with those values and the tapped view, mirroring
 * PickNumberDelegateClickListener but on the left-item path.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;


final class PickNumberItemClickListener implements View.OnClickListener {
  private final PickNumberFragment.PickNumberAdapter adapter;

  private final int position;

  private final boolean flag;

  private PickNumberItemClickListener(PickNumberFragment.PickNumberAdapter adapter, int position,
      boolean flag) {
    this.adapter = adapter;
    this.position = position;
    this.flag = flag;
  }

  public static View.OnClickListener create(PickNumberFragment.PickNumberAdapter adapter,
      int position, boolean flag) {
    return new PickNumberItemClickListener(adapter, position, flag);
  }

  @Override
  public void onClick(View view) {
    adapter.onLeftItemClick(position, flag, view);
  }
}
