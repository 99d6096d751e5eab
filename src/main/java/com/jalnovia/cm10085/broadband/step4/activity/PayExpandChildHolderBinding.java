/*
 * Binds a PayExpandAdapter.ChildHolder's subtitle and subtitle detail TextViews from the child row
 * view. Both ids are required, so a missing one fails in the constructor. unbind nulls both fields
 * and the target, and a second call throws IllegalStateException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PayExpandChildHolderBinding<T extends PayExpandAdapter.ChildHolder> implements Unbinder {
  protected T target;

  public PayExpandChildHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.subTitle = finder.findRequiredViewAsType(source, R.id.pay_sub_title, "field 'subTitle'", TextView.class);
    target.subTitleDetail = finder.findRequiredViewAsType(source, R.id.pay_sub_title_detail, "field 'subTitleDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subTitle = null;
    target.subTitleDetail = null;

    this.target = null;
  }
}
