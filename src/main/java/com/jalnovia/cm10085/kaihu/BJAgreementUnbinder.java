/*
 * Wires BJAgreementActivity's title and back views for ButterKnife and undoes that wiring. The
 * constructor looks up both required views and sends back clicks to onBackPressed. unbind clears
 * the fields and detaches the listener.
 */
package com.jalnovia.cm10085.kaihu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class BJAgreementUnbinder<T extends BJAgreementActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  public BJAgreementUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    // The clicked view is kept here because unbind nulls target.mBack before it removes the
    // listener.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
