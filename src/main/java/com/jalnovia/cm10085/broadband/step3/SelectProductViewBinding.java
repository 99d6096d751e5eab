/*
 * Connects a SelectProductView's layout to it with Butter Knife. The constructor looks up the
 * title, steps, two tab views and the recycler view and assigns them to the target's fields. It
 * routes clicks on the tabs to onClickTab and clicks on back and next to their methods. It also
 * keeps its own references to the four clickable views so that unbind can detach their listeners.
 * Call unbind once, after the view is torn down.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SelectProductViewBinding<T extends SelectProductView> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewNext;

  private View viewSingle;

  private View viewMultiple;

  /**
   * Each description string names the field or method a lookup serves, so an error from a missing
   * required view identifies it.
   */
  public SelectProductViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSteps = finder.findRequiredViewAsType(source, R.id.steps, "field 'mSteps'", LinearLayout.class);
    View view = finder.findRequiredView(source, R.id.single, "field 'mSingle' and method 'onClickTab'");
    target.mSingle = finder.castView(view, R.id.single, "field 'mSingle'", TextView.class);
    viewSingle = view;
    // Both tabs call the same onClickTab, so that method has to tell them apart by the View it is
    // given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.multiple, "field 'mMultiple' and method 'onClickTab'");
    target.mMultiple = finder.castView(view, R.id.multiple, "field 'mMultiple'", TextView.class);
    viewMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Back and next have no target field; the view is kept only so unbind can remove its listener
    // later.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind fails here instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSteps = null;
    target.mSingle = null;
    target.mMultiple = null;
    target.mRecyclerView = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // old target.
    viewSingle.setOnClickListener(null);
    viewSingle = null;
    viewMultiple.setOnClickListener(null);
    viewMultiple = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    // Cleared last, so the guard above catches any repeated call.
    this.target = null;
  }
}
