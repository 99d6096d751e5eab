/*
 * Dialog listener that forwards each click to PortraitVerifyPresenter.onRedoClick. That method
 * dismisses the dialog and asks an IdentityAuthenticationPortraitActivity host to redo, so this
 * listener behaves the same as DismissClickListener.
 */
package com.jalnovia.cm10085.identity;

import android.content.DialogInterface;

final class ForwardingInnerClickListener implements DialogInterface.OnClickListener {

    private final PortraitVerifyPresenter owner;

    private ForwardingInnerClickListener(PortraitVerifyPresenter callback) {
        this.owner = callback;
    }

    public static DialogInterface.OnClickListener create(PortraitVerifyPresenter callback) {
        return new ForwardingInnerClickListener(callback);
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        this.owner.onRedoClick(dialogInterface, i);
    }
}
