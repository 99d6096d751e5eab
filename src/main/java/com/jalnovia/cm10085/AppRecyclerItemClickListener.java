/*
 * Click listener that ties a ReaderVendorAdapter to one view holder, one view and an Integer
 * array. On each click it calls the adapter's onVendorClick with these and the clicked view.
 */
package com.jalnovia.cm10085;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class AppRecyclerItemClickListener implements View.OnClickListener {
  private final ReaderVendorAdapter owner;

  private final RecyclerView.ViewHolder holder;

  /**
   * Passed alongside the clicked view v, so the adapter gets both even if they are different
   * views.
   */
  private final View view;

  /**
   * Kept by reference, so any write to its elements shows up in later clicks through this
   * listener.
   */
  private final Integer[] integers;

  private AppRecyclerItemClickListener(ReaderVendorAdapter owner, RecyclerView.ViewHolder holder, View view,
      Integer[] integers) {
    this.owner = owner;
    this.holder = holder;
    this.view = view;
    this.integers = integers;
  }

  @Override
  public void onClick(View v) {
    owner.onVendorClick(holder, view, integers, v);
  }

  public static View.OnClickListener create(ReaderVendorAdapter owner, RecyclerView.ViewHolder holder, View view,
      Integer[] integers) {
    return new AppRecyclerItemClickListener(owner, holder, view, integers);
  }
}
