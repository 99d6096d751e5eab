/*
 * Holds one list view and returns, for each incoming object cast to List, whatever that view's
 * filterValues produces.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.f.a.a.g_2;

import java.util.List;

final class ListViewMapper implements g_2 {

  private final SelectProductListView view;

  private ListViewMapper(SelectProductListView view) {
    this.view = view;
  }

  public static g_2 create(SelectProductListView view) {
    return new ListViewMapper(view);
  }

  /**
   * The result comes entirely from filterValues; this class transforms nothing itself.
   */
  @Override
  public Object a_(Object list) {
    return view.filterValues((List) list);
  }
}
