/*
 * Binds a FailureActivity-typed target to its views. The constructor looks up each required view
 * by id, assigns four of them to the target's fields, and attaches debounced click listeners that
 * call the target's onBackPressed, home and next methods. unbind undoes this by clearing those
 * fields, detaching the three listeners and dropping the target.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class FailureActivityUnbinder<T extends FailureActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View homeView;

  private View nextView;

  public FailureActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    // Keeps the clicked view so unbind can detach its listener later, because mBack is cleared
    // from the target.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.tip = finder.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.home, "method 'home'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.home();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.tip = null;
    target.mStepIndicator = null;

    backView.setOnClickListener(null);
    backView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // Cleared last so that a repeated call is caught by the check above.
    this.target = null;
  }
}
