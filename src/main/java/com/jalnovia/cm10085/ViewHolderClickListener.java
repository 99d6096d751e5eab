/*
 * Click listener that hands the clicked view to the captured row holder's onSurfaceClick.
 */
package com.jalnovia.cm10085;

import android.view.View;

final class ViewHolderClickListener
        implements View.OnClickListener
{
    private final HomeActivity.WorkOrderAdapter.ViewHolder holder;

    private ViewHolderClickListener(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder)
    {
        this.holder = viewHolder;
    }

    public static View.OnClickListener create(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder)
    {
        return new ViewHolderClickListener(viewHolder);
    }

    /**
     * The view argument is passed on, so the holder can tell which view was clicked.
     */
    @Override
    public void onClick(View view)
    {
        this.holder.onSurfaceClick(view);
    }
}
