/*
 * Binds SelectMarketActivity's title, back button, step indicator and next button from the source
 * view tree, and gives back and next debounced click handlers that call onBackPressed and next.
 * Every lookup is required and casts to the declared widget type. The two clickable views are kept
 * in fields so unbind can clear their listeners. unbind must run at most once: it nulls the
 * target's four fields, removes both listeners and then nulls target, and any later call throws
 * IllegalStateException.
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

public class SelectMarketBinding<T extends SelectMarketActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View nextView;

  public SelectMarketBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup feeds both mBack and backView, so the listener is removed later from the same
    // view that received it.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    // Debouncing lets only the first of several rapid taps reach onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    // Same debouncing for next, so a double tap does not advance the flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared; throwing here keeps a double unbind from
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mStepIndicator = null;
    target.mNext = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
