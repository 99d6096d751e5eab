/*
 * Binds PickNumberActivity's title, back and step indicator views into its fields, and sends
 * debounced clicks on back to back() and on the more view to more(). unbind is valid only after
 * the constructor succeeds: it nulls the three fields, removes both listeners and clears the
 * target, so a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PickNumberActivityBinding<T extends PickNumberActivity> implements Unbinder {
  protected T target;

  private View backView;

  /**
   * The more view has no activity field, so this reference is the only way unbind can reach it.
   */
  private View moreView;

  public PickNumberActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The back view is fetched once so that the mBack field and the click listener share one
    // instance.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.more, "method 'more'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.more();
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

    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
