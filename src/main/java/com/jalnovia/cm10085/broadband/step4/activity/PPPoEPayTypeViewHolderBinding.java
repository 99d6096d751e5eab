/*
 * Binds a PayTypeViewHolder's pay type label and radio button from its row view. Both ids are
 * required, so the constructor fails if the row layout lacks either. unbind sets the two fields
 * and the target to null, and throws IllegalStateException if the bindings were already cleared.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PPPoEPayTypeViewHolderBinding<T extends PPPoEPayTypeActivity.PayTypeRecycleAdapter.PayTypeViewHolder> implements Unbinder {
  protected T target;

  public PPPoEPayTypeViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.payType = finder.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.radioButton = finder.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payType = null;
    target.radioButton = null;

    this.target = null;
  }
}
