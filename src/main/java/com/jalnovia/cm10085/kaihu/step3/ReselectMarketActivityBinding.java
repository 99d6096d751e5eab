/*
 * Wires an activity's layout into its fields and click handlers. The constructor looks up the
 * title, back button, step indicator container and next button. It routes back clicks to the
 * target's onBackPressed and next clicks to next. unbind clears those fields and listeners, and it
 * can succeed only once: a second call finds the target already null and throws.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ReselectMarketActivityBinding<T extends ReselectMarketActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View backView;

  private View nextView;

  public ReselectMarketActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    // Butter Knife's DebouncingOnClickListener suppresses repeated clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mStepIndicator = null;
    target.mNext = null;

    // Listeners are removed as well as fields, so the anonymous handlers, which hold the target,
    // stop keeping it reachable from the views.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
