/*
 * Binds a WayActivity's title from source and routes debounced clicks on four views to its way1,
 * way2, results and onBackPressed methods; the first three receive the clicked view. Only the
 * title becomes an activity field, and each clickable view is held privately so that unbind can
 * detach its listener. unbind nulls the title, detaches the four listeners and clears target, and
 * it throws IllegalStateException if called again.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class WayActivityBinder<T extends WayActivity> implements Unbinder {
  protected T target;

  /**
   * These four views are referenced nowhere else. Without them, unbind could not remove the
   * listeners, which capture target.
   */
  private View wayView1;

  private View wayView2;

  private View resultsView;

  private View backView;

  public WayActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.way1, "method 'way1'");
    wayView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.way1(v);
      }
    });
    view = finder.findRequiredView(source, R.id.way2, "method 'way2'");
    wayView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.way2(v);
      }
    });
    view = finder.findRequiredView(source, R.id.results, "method 'results'");
    resultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.results(v);
      }
    });
    // onBackPressed takes no argument, unlike the other three handlers.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    wayView1.setOnClickListener(null);
    wayView1 = null;
    wayView2.setOnClickListener(null);
    wayView2 = null;
    resultsView.setOnClickListener(null);
    resultsView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
