/*
 * View click listener tied to one fixed position, a view array and a RecyclerView array. Each
 * click forwards these, with the clicked view, to App.onNfcWayTabClick.
 */
package com.jalnovia.cm10085;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class AppRecyclerClickListener implements View.OnClickListener {
  private final View[] views;

  private final RecyclerView[] recyclerViews;

  /**
   * Fixed at creation, so each position needs its own listener instance.
   */
  private final int position;

  private AppRecyclerClickListener(View[] views, RecyclerView[] recyclerViews, int position) {
    this.views = views;
    this.recyclerViews = recyclerViews;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    App.onNfcWayTabClick(views, recyclerViews, position, view);
  }

  /**
   * The constructor is private, so this is the only way to build one. The arrays are kept by
   * reference.
   */
  public static View.OnClickListener create(View[] views, RecyclerView[] recyclerViews, int position) {
    return new AppRecyclerClickListener(views, recyclerViews, position);
  }
}
