/*
 * Connects a ReviewWaitActivity to its layout. The constructor looks up each required view in
 * source through the Finder and stores it in the matching field of target. It also wires the back
 * view to target.onBackPressed and the next view to target.next. unbind reverses this by clearing
 * those fields and listeners, and it can run only once because target becomes null afterward.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ReviewWaitActivity_Binding<T extends ReviewWaitActivity> implements Unbinder {
  /**
   * Null once unbind has run. unbind checks this to reject a second call.
   */
  protected T target;

  /**
   * Kept, like nextView, only so unbind can detach the click listener set on it.
   */
  private View backView;

  private View nextView;

  public ReviewWaitActivity_Binding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // The back view is fetched untyped first, so the same object can be cast into mBack and also
    // given the click handler.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onBackPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.mTelephone = finder.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephone'", TextView.class);
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTipWaiting = finder.findRequiredViewAsType(source, R.id.tip_waiting, "field 'mTipWaiting'", TextView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", TextView.class);
    target.mSuccess = finder.findRequiredViewAsType(source, R.id.success, "field 'mSuccess'", TextView.class);
    target.mFailure = finder.findRequiredViewAsType(source, R.id.failure, "field 'mFailure'", TextView.class);
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    // Same pattern as the back view: the kept reference lets unbind remove this listener, and a
    // click calls target.next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.mTipWaiting2 = finder.findRequiredViewAsType(source, R.id.tip_waiting2, "field 'mTipWaiting2'", TextView.class);
    // Bound as a plain View with no cast, unlike the TextView and Button fields.
    target.mStepIndicator = finder.findRequiredView(source, R.id.step_indicator, "field 'mStepIndicator'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mTelephone = null;
    target.mNumber = null;
    target.mTime = null;
    target.mTipWaiting = null;
    target.mProgress = null;
    target.mSuccess = null;
    target.mFailure = null;
    target.mNext = null;
    target.mTipWaiting2 = null;
    target.mStepIndicator = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // target.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
