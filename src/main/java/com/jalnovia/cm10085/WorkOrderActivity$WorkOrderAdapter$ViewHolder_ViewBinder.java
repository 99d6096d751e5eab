/*
 * Assigns the four views of a list row to the ViewHolder and returns an unbinder that nulls them
 * again through reset.
 */
package com.jalnovia.cm10085;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Finder;

/**
 * Binds one workorder_item row; all four ids must exist in that layout or binding throws.
 */
public class WorkOrderActivity$WorkOrderAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<WorkOrderActivity.WorkOrderAdapter.ViewHolder> {
  public butterknife.Unbinder bind(final Finder finder, final WorkOrderActivity.WorkOrderAdapter.ViewHolder target, Object source) {
    // The quoted strings only label the field in the exception; they differ from the names of the
    // fields actually assigned.
    target.takePhotoButton = (ImageButton) finder.findRequiredView(source, R.id.btn_take_photo, "field 'mTakePhoto'");
    target.orderIdView = (TextView) finder.findRequiredView(source, R.id.txt_order_ID, "field 'mOrderId'");
    target.phoneNumView = (TextView) finder.findRequiredView(source, R.id.txt_phone, "field 'mPhoneNum'");
    target.orderDateView = (TextView) finder.findRequiredView(source, R.id.txt_order_time, "field 'mOrderDate'");
    // Unbinding runs reset on this same target, dropping its view references.
    return () -> reset(target);
  }

  public static void reset(WorkOrderActivity.WorkOrderAdapter.ViewHolder target) {
    target.takePhotoButton = null;
    target.orderIdView = null;
    target.phoneNumView = null;
    target.orderDateView = null;
  }
}
