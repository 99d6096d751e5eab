package com.jalnovia.cm10085.identity;

import android.content.DialogInterface;

/**
 * Dialog click listener that forwards every click to the callback's onRedoClick; the callback is
 * fixed at creation.
 */
final class ForwardingInnerClickListener implements DialogInterface.OnClickListener {

    private final VerifyCallback owner;

    private ForwardingInnerClickListener(VerifyCallback callback) {
        this.owner = callback;
    }

    public static DialogInterface.OnClickListener create(VerifyCallback callback) {
        return new ForwardingInnerClickListener(callback);
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        this.owner.onRedoClick(dialogInterface, i);
    }
}
