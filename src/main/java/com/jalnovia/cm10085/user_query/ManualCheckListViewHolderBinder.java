/*
 * Butter Knife binding for one ManualCheckListActivity.ViewHolder row. It looks up the order id,
 * phone number, order date, status and color views in source and stores them on the holder. No
 * click handlers are set. unbind() nulls those five fields and throws if it is called again.
 */
package com.jalnovia.cm10085.user_query;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ManualCheckListViewHolderBinder<T extends ManualCheckListActivity.ViewHolder> implements Unbinder {
  protected T target;

  public ManualCheckListViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mOrderId = finder.findRequiredViewAsType(source, R.id.orderId, "field 'mOrderId'", TextView.class);
    target.mPhoneNum = finder.findRequiredViewAsType(source, R.id.phoneNum, "field 'mPhoneNum'", TextView.class);
    target.mOrderDate = finder.findRequiredViewAsType(source, R.id.orderDate, "field 'mOrderDate'", TextView.class);
    target.mStatus = finder.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    // mColor is stored as a plain View with no cast, unlike the four TextView fields above.
    target.mColor = finder.findRequiredView(source, R.id.color, "field 'mColor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderId = null;
    target.mPhoneNum = null;
    target.mOrderDate = null;
    target.mStatus = null;
    target.mColor = null;

    this.target = null;
  }
}
