/*
 * Binds the views of one work-order row to fields on a HomeActivity.WorkOrderAdapter.ViewHolder
 * and later clears them. The constructor finds ten views by id in source and casts each to the
 * type of its field. No listeners are attached here, so unbind only nulls the holder's fields and
 * then its own target. The target reference doubles as a state flag, so unbind can run only once
 * per binding.
 */
package com.jalnovia.cm10085;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.daimajia.swipe.SwipeLayout;

public class WorkOrderViewHolderBinding<T extends HomeActivity.WorkOrderAdapter.ViewHolder> implements Unbinder
{
    protected T target;

    public WorkOrderViewHolderBinding(T target, Finder finder, Object source)
    {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class fails with the quoted
        // field name, and binding stops at the first failure, leaving earlier fields set.
        target.mTakePhoto = finder.findRequiredViewAsType(source, R.id.takePhoto, "field 'mTakePhoto'", ImageButton.class);
        target.mNfc = finder.findRequiredViewAsType(source, R.id.nfc, "field 'mNfc'", ImageButton.class);
        target.mShootPaper = finder.findRequiredViewAsType(source, R.id.shootPaper, "field 'mShootPaper'", ImageButton.class);
        target.mOrderId = finder.findRequiredViewAsType(source, R.id.orderId, "field 'mOrderId'", TextView.class);
        target.mPhoneNum = finder.findRequiredViewAsType(source, R.id.phoneNum, "field 'mPhoneNum'", TextView.class);
        target.mOrderDate = finder.findRequiredViewAsType(source, R.id.orderDate, "field 'mOrderDate'", TextView.class);
        target.mStatus = finder.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", ImageView.class);
        target.mDeleteOrder = finder.findRequiredViewAsType(source, R.id.delete, "field 'mDeleteOrder'", TextView.class);
        target.mSwipeContainer = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeContainer'", SwipeLayout.class);
        target.mNfcOnly = finder.findRequiredViewAsType(source, R.id.nfcOnly, "field 'mNfcOnly'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTakePhoto = null;
        target.mNfc = null;
        target.mShootPaper = null;
        target.mOrderId = null;
        target.mPhoneNum = null;
        target.mOrderDate = null;
        target.mStatus = null;
        target.mDeleteOrder = null;
        target.mSwipeContainer = null;
        target.mNfcOnly = null;

        // The target is cleared after its fields, so the null check above stays false until every
        // field has been reset.
        this.target = null;
    }
}
