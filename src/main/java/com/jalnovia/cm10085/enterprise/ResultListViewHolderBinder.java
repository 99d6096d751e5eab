/*
 * Binds a result row holder's order id, order date, number, status and color views from source,
 * and nulls them on unbind, which throws if called twice.
 */
package com.jalnovia.cm10085.enterprise;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ResultListViewHolderBinder<T extends ResultListActivity.ViewHolder> implements Unbinder {
  protected T target;

  public ResultListViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mOrderId = finder.findRequiredViewAsType(source, R.id.orderId, "field 'mOrderId'", TextView.class);
    target.mOrderDate = finder.findRequiredViewAsType(source, R.id.orderDate, "field 'mOrderDate'", TextView.class);
    // mNumber is bound from the phoneNum id. The field name and the id differ, so search by both
    // when changing either.
    target.mNumber = finder.findRequiredViewAsType(source, R.id.phoneNum, "field 'mNumber'", TextView.class);
    target.mStatus = finder.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    // mColor is bound as a plain View, with no type check.
    target.mColor = finder.findRequiredView(source, R.id.color, "field 'mColor'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderId = null;
    target.mOrderDate = null;
    target.mNumber = null;
    target.mStatus = null;
    target.mColor = null;

    this.target = null;
  }
}
