/*
 * Dialog click listener that holds only the activity and passes the dialog and button index
 * unchanged to HomeActivity.onInvalidAccountConfirmed.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class HomeDismissClickListener
        implements DialogInterface.OnClickListener
{
    private final HomeActivity activity;

    private HomeDismissClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(HomeActivity activity)
    {
        return new HomeDismissClickListener(activity);
    }

    /**
     * No button filtering happens here; every click reaches the activity.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        this.activity.onInvalidAccountConfirmed(dialogInterface, i);
    }
}
