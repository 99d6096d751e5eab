/*
 * Passes a dialog button click, with its dialog and which values unchanged, to onKaihuConfirm on
 * the held UpdateManager, and is built only through create.
 */
package com.jalnovia.cm10085.base;

import android.content.DialogInterface;


final class DialogClickAdapter implements DialogInterface.OnClickListener {

    private final UpdateManager manager;

    private DialogClickAdapter(UpdateManager instance) {
        this.manager = instance;
    }

    public static DialogInterface.OnClickListener create(UpdateManager instance) {
        return new DialogClickAdapter(instance);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.onKaihuConfirm(dialog, which);
    }
}
