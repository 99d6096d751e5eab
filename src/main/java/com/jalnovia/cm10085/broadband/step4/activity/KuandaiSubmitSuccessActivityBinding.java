/*
 * Binds the submit-success screen's title, message, back, home and next views into a
 * KuandaiSubmitSuccessActivity. Back and home both call onBackPressed, and next calls next with
 * the clicked view as a Button. Every lookup is required, so the layout must already exist. unbind
 * reverses all of this once.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class KuandaiSubmitSuccessActivityBinding<T extends KuandaiSubmitSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its click listener; viewHome and viewNext serve the same
   * purpose.
   */
  private View viewBack;

  private View viewHome;

  private View viewNext;

  public KuandaiSubmitSuccessActivityBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    viewBack = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being released, so a quick double tap does not run onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.mSuccessMessage = finder.findRequiredViewAsType(source, R.id.success, "field 'mSuccessMessage'", TextView.class);
    view = finder.findRequiredView(source, R.id.home, "field 'mHome' and method 'onBackPressed'");
    target.mHome = finder.castView(view, R.id.home, "field 'mHome'", Button.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before next receives it; its text
        // arguments only label the failure message.
        target.next((Button) finder.castParam(p0, "doClick", 0, "next", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of dereferencing the view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mSuccessMessage = null;
    target.mHome = null;
    target.mNext = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
