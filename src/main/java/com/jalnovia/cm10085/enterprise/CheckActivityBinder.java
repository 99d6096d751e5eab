/*
 * Binds a CheckActivity's title, step strip, list and next button from source, and routes
 * debounced clicks on five views to its next, clickImage, onBackPressed and reScan methods. The
 * next button and the nextStep view both call next, so either one starts the same action. Each
 * clicked view is kept in a private field so that unbind can detach its listener. unbind nulls the
 * activity fields, detaches the listeners and clears target.
 */
package com.jalnovia.cm10085.enterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class CheckActivityBinder<T extends CheckActivity> implements Unbinder {
  protected T target;

  /**
   * Only nextView is also an activity field (mNextButton); the other four are held solely so their
   * listeners can be removed.
   */
  private View nextView;

  private View imageView;

  private View backView;

  private View nextStepView;

  private View rescanView;

  public CheckActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSteps = finder.findRequiredViewAsType(source, R.id.steps, "field 'mSteps'", LinearLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.next, "field 'mNextButton' and method 'next'");
    target.mNextButton = finder.castView(view, R.id.next, "field 'mNextButton'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // next takes no argument, so the clicked view is neither cast nor passed on.
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.image, "method 'clickImage'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickImage();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.nextStep, "method 'next'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.rescan, "method 'reScan'");
    rescanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reScan();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // This check relies on target being cleared at the end, so unbind cannot run twice without
    // throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSteps = null;
    target.mRecyclerView = null;
    target.mNextButton = null;

    // Listeners come off before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    nextView.setOnClickListener(null);
    nextView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    rescanView.setOnClickListener(null);
    rescanView = null;

    this.target = null;
  }
}
