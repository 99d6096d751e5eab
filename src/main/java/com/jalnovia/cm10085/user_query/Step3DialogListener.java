/*
 * A shared, stateless dialog click listener. Every click is passed, with its dialog and button
 * index, to Step3Activity's static dismissDialog, so the one instance from getInstance() serves
 * all dialogs.
 */
package com.jalnovia.cm10085.user_query;

import android.content.DialogInterface;

final class Step3DialogListener implements DialogInterface.OnClickListener {
    final private static Step3DialogListener INSTANCE = new Step3DialogListener();

    private Step3DialogListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        Step3Activity.dismissDialog(di, i);
    }
}
