/*
 * Binds a NumberVerifyActivity's title, pager, tab strip, step indicator and next button from its
 * layout. Through debounced listeners, next then calls clickNext with the clicked view and back
 * calls onBackPressed. unbind undoes this once: it nulls the target's fields, detaches both
 * listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

/** @noinspection unused*/
public class NumberVerifyActivityBinder<T extends NumberVerifyActivity> implements Unbinder {
  protected T target;

  private View nextView;

  private View backView;

  public NumberVerifyActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    // PagerTabStrip is not imported, so it resolves to a class in this package rather than to the
    // support library's.
    target.mTabStrip = finder.findRequiredViewAsType(source, R.id.tabStrip, "field 'mTabStrip'", PagerTabStrip.class);
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    // The next view serves both as mNext and as the click source; nextView keeps it so unbind can
    // remove the listener.
    View view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'clickNext'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext(v);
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
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mPager = null;
    target.mTabStrip = null;
    target.mStepIndicator = null;
    target.mNext = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
