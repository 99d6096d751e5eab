/*
 * Butter Knife binding for ManualCheckActivity. The constructor looks up each required view in
 * source and writes it into the activity's fields; a lookup fails if the layout lacks that id. It
 * also wires the home and exit views to the activity's home() and exit() through debouncing
 * listeners. unbind() clears those fields and listeners and may run once; a second call throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ManualCheckActivityBinder<T extends ManualCheckActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener installed on it; exitView serves the same
   * purpose.
   */
  private View homeView;

  private View exitView;

  public ManualCheckActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTelephone = finder.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephone'", TextView.class);
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTipWaiting = finder.findRequiredViewAsType(source, R.id.tip_waiting, "field 'mTipWaiting'", TextView.class);
    target.mProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", TextView.class);
    target.mSuccess = finder.findRequiredViewAsType(source, R.id.success, "field 'mSuccess'", TextView.class);
    target.mFailure = finder.findRequiredViewAsType(source, R.id.failure, "field 'mFailure'", TextView.class);
    target.mFailedDesc = finder.findRequiredViewAsType(source, R.id.failed_desc, "field 'mFailedDesc'", TextView.class);
    // The home view is looked up once and then cast to Button. This lets it serve as both the
    // mHome field and a click target.
    view = finder.findRequiredView(source, R.id.home, "field 'mHome' and method 'home'");
    target.mHome = finder.castView(view, R.id.home, "field 'mHome'", Button.class);
    homeView = view;
    // Debouncing drops extra taps that arrive before the next frame, so a quick double tap does
    // not call home() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.home();
      }
    });
    target.mTipWaiting2 = finder.findRequiredViewAsType(source, R.id.tip_waiting2, "field 'mTipWaiting2'", TextView.class);
    // The exit view gets a click handler but is not stored in any field on the activity.
    view = finder.findRequiredView(source, R.id.exit, "method 'exit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binder that was already unbound, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTelephone = null;
    target.mNumber = null;
    target.mTime = null;
    target.mTipWaiting = null;
    target.mProgress = null;
    target.mSuccess = null;
    target.mFailure = null;
    target.mFailedDesc = null;
    target.mHome = null;
    target.mTipWaiting2 = null;

    // Removing the listeners stops the views from holding references to this binder and its
    // target.
    homeView.setOnClickListener(null);
    homeView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    this.target = null;
  }
}
