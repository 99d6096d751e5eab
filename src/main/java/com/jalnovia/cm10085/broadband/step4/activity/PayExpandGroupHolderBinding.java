/*
 * Binds a PayExpandAdapter.GroupHolder's pay and pay detail TextViews from the group row view.
 * Both lookups are required and fail in the constructor if an id is absent. unbind clears both
 * fields and the target, and a repeated call throws IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PayExpandGroupHolderBinding<T extends PayExpandAdapter.GroupHolder> implements Unbinder {
  protected T target;

  public PayExpandGroupHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.payTextView = finder.findRequiredViewAsType(source, R.id.pay, "field 'payTextView'", TextView.class);
    target.payDetailTextView = finder.findRequiredViewAsType(source, R.id.pay_Detail, "field 'payDetailTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payTextView = null;
    target.payDetailTextView = null;

    this.target = null;
  }
}
