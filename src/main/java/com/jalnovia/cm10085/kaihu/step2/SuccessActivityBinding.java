/*
 * Binds a SuccessActivity layout: title, back, step indicator, number and tip go into the target's
 * fields, and back, next and repick get debounced click handlers that call onBackPressed, next and
 * repickNumbler. unbind nulls the five fields, detaches all three handlers, and may run only once.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SuccessActivityBinding<T extends SuccessActivity> implements Unbinder {
  protected T target;

  private View backView;

  /**
   * The next and repick views are kept only here because the target has no fields for them, and
   * unbind needs them to remove their listeners.
   */
  private View nextView;

  private View repickView;

  public SuccessActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Back is looked up once and used both as mBack, after a TextView cast, and as the click
    // source.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    // Both views must exist and be TextViews, or findRequiredViewAsType throws during
    // construction.
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.repick, "method 'repickNumbler'");
    repickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.repickNumbler();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mStepIndicator = null;
    target.mNumber = null;
    target.mTip = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    repickView.setOnClickListener(null);
    repickView = null;

    this.target = null;
  }
}
