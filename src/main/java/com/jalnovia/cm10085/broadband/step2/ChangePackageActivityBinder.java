/*
 * Wires a ChangePackageActivity's views and click handlers from its layout, and later undoes that
 * wiring. The constructor looks up the title, step indicator and confirm button by resource id and
 * stores them in the target's fields. It then attaches debounced listeners so the confirm view
 * calls the target's confirm and the back view calls onBackPressed. unbind may run only once: it
 * clears those fields and listeners and drops the target.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

/** @noinspection unused*/
public class ChangePackageActivityBinder<T extends ChangePackageActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View confirmView;

  public ChangePackageActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    // One lookup serves both the mConfirm field and the click handler; findRequiredView throws
    // IllegalStateException if the id is absent from source.
    View view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'confirm'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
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
    target.mStepIndicator = null;
    target.mConfirm = null;

    // confirmView and backView are the only references kept to these views, so their listeners
    // must be cleared before the fields are nulled.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
