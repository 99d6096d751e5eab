/*
 * Connects the done view of WorkOrderSubmitSuccessActivity to its done method through a debouncing
 * click listener, and keeps the view so unbind can remove that listener.
 */
package com.jalnovia.cm10085.workorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class WorkOrderSubmitSuccessActivityBinding<T extends WorkOrderSubmitSuccessActivity> implements Unbinder {
  protected T target;

  private View doneView;

  public WorkOrderSubmitSuccessActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.done, "method 'done'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    doneView.setOnClickListener(null);
    doneView = null;

    this.target = null;
  }
}
