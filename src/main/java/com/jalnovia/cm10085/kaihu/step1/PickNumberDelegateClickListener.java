/*
 * Click listener that fixes a row position and a flag when it is created, so later clicks report
 * the values from creation time instead of reading them again.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;


/**
 * Like PickNumberItemClickListener, but the click goes to the adapter's onRightItemClick with the
 * stored position and flag.
 */
final class PickNumberDelegateClickListener implements View.OnClickListener {
  private final PickNumberFragment.PickNumberAdapter adapter;

  private final int position;

  private final boolean flag;

  private PickNumberDelegateClickListener(PickNumberFragment.PickNumberAdapter adapter, int position,
      boolean flag) {
    this.adapter = adapter;
    this.position = position;
    this.flag = flag;
  }

  public static View.OnClickListener create(PickNumberFragment.PickNumberAdapter adapter,
      int position, boolean flag) {
    return new PickNumberDelegateClickListener(adapter, position, flag);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is forwarded too, so the adapter can act on the exact view that was tapped.
    adapter.onRightItemClick(position, flag, view);
  }
}
