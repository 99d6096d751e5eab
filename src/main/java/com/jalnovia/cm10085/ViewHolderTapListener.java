package com.jalnovia.cm10085;

import android.view.View;

/**
 * Calls showDeleteDialog on the captured holder with the clicked view, because that method
 * belongs to the holder.
 */
final class ViewHolderTapListener
        implements View.OnClickListener
{
    private final HomeActivity.WorkOrderAdapter.ViewHolder holder;

    private ViewHolderTapListener(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder)
    {
        this.holder = viewHolder;
    }

    public static View.OnClickListener create(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder)
    {
        return new ViewHolderTapListener(viewHolder);
    }

    @Override
    public void onClick(View view)
    {
        this.holder.showDeleteDialog(view);
    }
}
