package com.jalnovia.cm10085;

import android.view.View;

/**
 * Calls the static onItemTap with the captured holder and the clicked view, because that method
 * takes the holder explicitly.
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
        HomeActivity.WorkOrderAdapter.ViewHolder.onItemTap(this.holder, view);
    }
}
