/*
 * Dialog listener that captures an IdentityVerifyController and a com.a.a.e_2 payload when it is
 * created. On each click it passes that payload, plus the dialog and button index, to
 * onNoPassBackClick. The same payload is sent on every click, because it cannot be changed after
 * creation.
 */
package com.jalnovia.cm10085.identity;

import android.content.DialogInterface;

final class ForwardingPayloadClickListener implements DialogInterface.OnClickListener {

    private final IdentityVerifyController owner;
    private final com.a.a.e_2 params;

    private ForwardingPayloadClickListener(IdentityVerifyController owner, com.a.a.e_2 params) {
        this.owner = owner;
        this.params = params;
    }

    public static DialogInterface.OnClickListener create(IdentityVerifyController owner, com.a.a.e_2 params) {
        return new ForwardingPayloadClickListener(owner, params);
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        this.owner.onNoPassBackClick(this.params, dialogInterface, i);
    }
}
