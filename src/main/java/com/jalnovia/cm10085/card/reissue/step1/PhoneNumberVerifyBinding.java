/*
 * Binds a PhoneNumberVerifyActivity's views to its fields and connects the back and next clicks to
 * its methods. The constructor looks up each required view in source through Finder and writes it
 * into the target. unbind undoes this and may run only once, because it nulls target and a second
 * call then throws.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.card.reissue.CustomViewPageStrip;

public class PhoneNumberVerifyBinding<T extends PhoneNumberVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable back view is kept so that unbind can detach its listener after the target's
   * fields are cleared.
   */
  private View backView;

  private View nextView;

  public PhoneNumberVerifyBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    backView = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(backView, R.id.back, "field 'mBack'", TextView.class);
    // The debouncing listener drops rapid repeat taps, so onBackPressed is not called twice from
    // one double tap.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabStrip = finder.findRequiredViewAsType(source, R.id.pagerStrip, "field 'mTabStrip'", CustomViewPageStrip.class);
    // next has no target field; the view is looked up only to attach the click that calls next(v).
    nextView = finder.findRequiredView(source, R.id.next, "method 'next'");
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mStepIndicator = null;
    target.mViewPager = null;
    target.mTabStrip = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
