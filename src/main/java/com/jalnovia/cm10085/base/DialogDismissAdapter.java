/*
 * Passes a dialog's dismiss event, with the dialog itself, to onDownloadDismiss on the held
 * UpdateManager, and is built only through create.
 */
package com.jalnovia.cm10085.base;

import android.content.DialogInterface;


final class DialogDismissAdapter implements DialogInterface.OnDismissListener {

    private final UpdateManager manager;

    private DialogDismissAdapter(UpdateManager instance) {
        this.manager = instance;
    }

    public static DialogInterface.OnDismissListener create(UpdateManager instance) {
        return new DialogDismissAdapter(instance);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        manager.onDownloadDismiss(dialog);
    }
}
