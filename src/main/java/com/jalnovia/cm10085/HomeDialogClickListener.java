/*
 * Dialog click listener that holds only the activity and passes the dialog and button index
 * straight to HomeActivity.dismissTipDialog.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class HomeDialogClickListener
        implements DialogInterface.OnClickListener
{
    private final HomeActivity activity;

    private HomeDialogClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(HomeActivity activity)
    {
        return new HomeDialogClickListener(activity);
    }

    /**
     * The button index is not checked here; dismissTipDialog receives it as is.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.activity.dismissTipDialog(dialogInterface, i);
    }
}
