/*
 * A dialog click listener bound to one ManualCheckActivity. It passes the dialog and button index
 * to that activity's onConfirmExit. The constructor is private, so instances come only from
 * create().
 */
package com.jalnovia.cm10085.user_query;

import android.content.DialogInterface;

final class ManualCheckDialogListener implements DialogInterface.OnClickListener {
    private final ManualCheckActivity activity;

    private ManualCheckDialogListener(ManualCheckActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(ManualCheckActivity activity) {
        return new ManualCheckDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        activity.onConfirmExit(di, i);
    }
}
