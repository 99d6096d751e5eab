/*
 * One shared, stateless dialog click listener. Every click forwards the dialog and the clicked
 * button or item index, both unchanged, to SubmitActivity.dismissDialog.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.content.DialogInterface;


final class SubmitDialogClickListener implements DialogInterface.OnClickListener {
    private static final SubmitDialogClickListener INSTANCE = new SubmitDialogClickListener();

    private SubmitDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SubmitActivity.dismissDialog(dialogInterface, i);
    }
}
