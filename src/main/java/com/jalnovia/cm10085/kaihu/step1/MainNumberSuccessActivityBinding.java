/*
 * Binds MainNumberSuccessActivity's title, back and tip text views into its fields and routes
 * debounced clicks on the next view to next. Only the next view gets a listener, so unbind nulls
 * the three fields, detaches that single listener and clears the target; a second unbind throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class MainNumberSuccessActivityBinding<T extends MainNumberSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * The next view has no field on the activity, so this reference is the only way unbind can reach
   * it to remove the listener.
   */
  private View nextView;

  public MainNumberSuccessActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBack = finder.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mTip = null;

    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
