/*
 * Holds one list view and calls its refreshLabelDelayed each time n_ runs.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.f.a.a.x;

final class ListViewRefreshTask implements x {

  private final SelectProductListView view;

  private ListViewRefreshTask(SelectProductListView view) {
    this.view = view;
  }

  public static x create(SelectProductListView view) {
    return new ListViewRefreshTask(view);
  }

  /**
   * Passes no arguments, so the view decides what to refresh from its own state.
   */
  @Override
  public void n_() {
    view.refreshLabelDelayed();
  }
}
