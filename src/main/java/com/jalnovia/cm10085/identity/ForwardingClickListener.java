/*
 * Dialog listener that holds an IdentityVerifyController and forwards each click, with the dialog
 * and button index unchanged, to its onSuccessClick. It keeps no other state, so one instance can
 * serve repeated clicks.
 */
package com.jalnovia.cm10085.identity;

import android.content.DialogInterface;

final class ForwardingClickListener implements DialogInterface.OnClickListener {

    private final IdentityVerifyController owner;

    private ForwardingClickListener(IdentityVerifyController owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(IdentityVerifyController owner) {
        return new ForwardingClickListener(owner);
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        this.owner.onSuccessClick(dialogInterface, i);
    }
}
