package com.jalnovia.cm10085;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance serves every dialog. It dismisses the dialog; the button
 * index is ignored.
 */
final class ViewHolderCancelListener
        implements DialogInterface.OnClickListener
{
    private static final ViewHolderCancelListener INSTANCE;

    static
    {
        INSTANCE = new ViewHolderCancelListener();
    }

    private ViewHolderCancelListener()
    {
    }

    public static DialogInterface.OnClickListener instance()
    {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
