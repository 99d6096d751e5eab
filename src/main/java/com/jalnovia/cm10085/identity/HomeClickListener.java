/*
 * Dialog listener that forwards each click to the presenter's onHomeClick, which ignores the
 * dialog and button index and starts HomeActivity. onVerifySuccess attaches it to the success
 * alert.
 */
package com.jalnovia.cm10085.identity;

import android.content.DialogInterface;

final class HomeClickListener implements DialogInterface.OnClickListener
{
    private final PortraitVerifyPresenter owner;

    private HomeClickListener(PortraitVerifyPresenter owner)
    {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(PortraitVerifyPresenter owner)
    {
        return new HomeClickListener(owner);
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.owner.onHomeClick(dialog, which);
    }
}
