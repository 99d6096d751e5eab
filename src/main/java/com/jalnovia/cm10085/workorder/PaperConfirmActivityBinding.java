/*
 * Wires PaperConfirmActivity's reaction, back and submit views to action, onBackPressed and submit
 * through debouncing click listeners, and keeps each view so unbind can detach it.
 * findRequiredView fails when an id is missing, and the string passed with it names the method in
 * that error.
 */
package com.jalnovia.cm10085.workorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PaperConfirmActivityBinding<T extends PaperConfirmActivity> implements Unbinder {
  protected T target;

  private View reactionView;

  private View backView;

  private View submitView;

  public PaperConfirmActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.reaction, "method 'action'");
    reactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.action();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws; otherwise each listener is removed so the
    // views stop referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    reactionView.setOnClickListener(null);
    reactionView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
