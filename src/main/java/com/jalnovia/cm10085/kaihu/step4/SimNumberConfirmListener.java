/*
 * Answers a dialog button press by calling goHome on the captured SimNumberActivity with the same
 * dialog and which value, leaving it to goHome to interpret which button was pressed.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.DialogInterface;

final class SimNumberConfirmListener implements DialogInterface.OnClickListener {
    private final SimNumberActivity activity;

    private SimNumberConfirmListener(SimNumberActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(SimNumberActivity activity) {
        return new SimNumberConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.goHome(dialog, which);
    }
}
