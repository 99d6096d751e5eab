/*
 * Wires HistoryView to its layout with Butter Knife. The constructor looks up each required view
 * in source, casts it and stores it in the target's fields. It also attaches debounced click
 * handlers that call the target's period, back, status, sort-by-time and query methods. Views with
 * a handler are kept in private fields so that unbind can detach them. unbind then nulls every
 * target field and may run only once.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.melvera.framework.widget.view.RefreshLayout;

public class HistoryViewBinding<T extends HistoryView> implements Unbinder {
  protected T target;

  /**
   * Each of these six views holds a click listener; keeping them here lets unbind remove those
   * listeners even for views that have no target field.
   */
  private View periodView;

  private View orderByTimeView;

  private View backView;

  private View statusView;

  private View query1View;

  private View query2View;

  public HistoryViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // period, back and status are both target fields and clickable, so one lookup serves the field
    // and the handler; findRequiredView fails if the id is absent from source.
    view = finder.findRequiredView(source, R.id.period, "field 'mPeriod' and method 'goPickPeriod'");
    target.mPeriod = finder.castView(view, R.id.period, "field 'mPeriod'", TextView.class);
    periodView = view;
    // The debounced handler ignores clicks that come in quick succession and passes the clicked
    // view to goPickPeriod.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPickPeriod(p0);
      }
    });
    target.mOverall = finder.findRequiredViewAsType(source, R.id.overall, "field 'mOverall'", TextView.class);
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", EditText.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus' and method 'showStatus'");
    target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'", TextView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView before calling showStatus, and fails with a
        // message naming showStatus if the view is another type.
        target.showStatus(finder.<android.widget.TextView>castParam(p0, "doClick", 0, "showStatus", 0));
      }
    });
    target.mDetailHeader = finder.findRequiredViewAsType(source, R.id.detail_header, "field 'mDetailHeader'", RelativeLayout.class);
    target.mOverviewHeader = finder.findRequiredViewAsType(source, R.id.overview_header, "field 'mOverviewHeader'", LinearLayout.class);
    target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mForm = finder.findRequiredViewAsType(source, R.id.form, "field 'mForm'", ViewGroup.class);
    // orderByTime has no target field, only a handler, so this view lives just in orderByTimeView.
    view = finder.findRequiredView(source, R.id.orderByTime, "method 'orderByTime'");
    orderByTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderByTime(finder.<android.widget.TextView>castParam(p0, "doClick", 0, "orderByTime", 0));
      }
    });
    // query1 and query2 both call target.query with the clicked view, so query can tell which one
    // was pressed only from that argument.
    view = finder.findRequiredView(source, R.id.query1, "method 'query'");
    query1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.query(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.query2, "method 'query'");
    query2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.query(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, HistoryView code that runs after unbind sees null views rather than
    // detached ones.
    target.mPeriod = null;
    target.mOverall = null;
    target.mNumber = null;
    target.mTitle = null;
    target.mBack = null;
    target.mStatus = null;
    target.mDetailHeader = null;
    target.mOverviewHeader = null;
    target.mList = null;
    target.mRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mForm = null;

    // Each listener is removed before its reference is dropped, so none of these views calls into
    // the target after unbind.
    periodView.setOnClickListener(null);
    periodView = null;
    backView.setOnClickListener(null);
    backView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    orderByTimeView.setOnClickListener(null);
    orderByTimeView = null;
    query1View.setOnClickListener(null);
    query1View = null;
    query2View.setOnClickListener(null);
    query2View = null;

    this.target = null;
  }
}
