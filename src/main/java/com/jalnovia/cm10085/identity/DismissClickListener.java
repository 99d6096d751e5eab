/*
 * Dialog button listener that forwards every click, with its dialog and button index, to the
 * presenter's onRedoClick. onVerifyError attaches it to the positive button when the error code is
 * "1".
 */
package com.jalnovia.cm10085.identity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    private final PortraitVerifyPresenter owner;

    private DismissClickListener(PortraitVerifyPresenter owner)
    {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(PortraitVerifyPresenter owner)
    {
        return new DismissClickListener(owner);
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.onRedoClick(dialog, which);
    }
}
