/*
 * Connects WorkOrderActivity's four view fields and the direct-shoot button to views found by id,
 * and routes that button's clicks to startRealNameAuth. The returned Unbinder calls reset, which
 * nulls the fields again.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WorkOrderActivity_ViewBinder implements butterknife.internal.ViewBinder<WorkOrderActivity> {
  public butterknife.Unbinder bind(final Finder finder, final WorkOrderActivity activity, Object source) {
    // findRequiredView throws, naming the quoted field, when the layout lacks this id.
    activity.pullRefreshList = (PullToRefreshListView) finder.findRequiredView(source, R.id.lst_order_items, "field 'mPullRefreshList'");
    activity.emptyView = finder.findRequiredView(source, R.id.view_no_data, "field 'mEmptyView'");
    activity.topView = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    activity.listContainer = finder.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
    // The debouncing listener ignores a second tap that arrives before the first click has been
    // handled.
    finder.findRequiredView(source, R.id.btn_shoot_bydefault, "method 'onClickShootingDerectly'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            activity.startRealNameAuth();
          }
        });
    return () -> reset(activity);
  }

  public static void reset(WorkOrderActivity target) {
    target.pullRefreshList = null;
    target.emptyView = null;
    target.topView = null;
    target.listContainer = null;
  }
}
