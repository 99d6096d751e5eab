/*
 * Dialog click listener that forwards the dialog and button index unchanged to the captured row
 * holder's confirmDelete.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class ViewHolderDialogListener
        implements DialogInterface.OnClickListener
{
    private final HomeActivity.WorkOrderAdapter.ViewHolder holder;

    private ViewHolderDialogListener(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder)
    {
        this.holder = viewHolder;
    }

    public static DialogInterface.OnClickListener create(HomeActivity.WorkOrderAdapter.ViewHolder viewHolder)
    {
        return new ViewHolderDialogListener(viewHolder);
    }

    /**
     * The button index is not checked here, so confirmDelete decides whether the click confirms
     * the deletion.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.holder.confirmDelete(dialogInterface, i);
    }
}
