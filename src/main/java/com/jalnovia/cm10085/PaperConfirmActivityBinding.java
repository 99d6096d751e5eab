/*
 * Attaches click handlers only: the back view calls onBackPressed and the submit view calls
 * submit, and unbind detaches both and drops the target. No target fields are set, so the views
 * are held only by this binding.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PaperConfirmActivityBinding<T extends com.jalnovia.cm10085.PaperConfirmActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View submitView;

  public PaperConfirmActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // The local view variable is reused here, but the back view was already saved in backView, so
    // unbind can still remove its listener.
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
