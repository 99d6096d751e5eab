/*
 * Connects MainView's fields to the views of its layout by ID and routes clicks on the next,
 * district and back views to target.next(v), target.clickDistrict() and target.onBackPressed()
 * through ButterKnife's debouncing listener, which drops rapid repeat clicks. The constructor
 * binds everything at once. unbind later nulls those same fields, detaches the listeners and
 * clears the target.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class MainViewBinding<T extends MainView> implements Unbinder {
  /**
   * Nulled at the end of unbind; a null here marks the bindings as cleared, and a second unbind
   * call then throws.
   */
  protected T target;

  /**
   * These views are kept only so unbind can detach their listeners; the back button has no field
   * on MainView, so backView is its only reference here.
   */
  private View nextView;

  private View districtView;

  private View backView;

  public MainViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.menuBar = finder.findRequiredViewAsType(source, R.id.menuBar, "field 'menuBar'", MenuBar.class);
    target.emptyView = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.input_name = finder.findRequiredViewAsType(source, R.id.input_name, "field 'input_name'", EditText.class);
    View view;
    // One lookup serves both the mNext field and the next handler; the description string names
    // both in the error raised when R.id.next is missing.
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
    view = finder.findRequiredView(source, R.id.district, "field 'textDistrict' and method 'clickDistrict'");
    target.textDistrict = finder.castView(view, R.id.district, "field 'textDistrict'", TextView.class);
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDistrict();
      }
    });
    target.selectionList = finder.findRequiredViewAsType(source, R.id.selectionList, "field 'selectionList'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.recyclerView = null;
    target.menuBar = null;
    target.emptyView = null;
    target.input_name = null;
    target.mNext = null;
    target.textDistrict = null;
    target.selectionList = null;

    // Listeners are removed through the saved views because the target's own fields were nulled
    // just above.
    nextView.setOnClickListener(null);
    nextView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
