/*
 * Lets a dialog button hand its click to KaiHu.onFinishClick, together with the dialog, the button
 * index and the activity captured by create.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    private ActivityDialogClickListener(final Activity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(final Activity activity) {
        return new ActivityDialogClickListener(activity);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the value Android passes for the pressed button, such as
        // DialogInterface.BUTTON_POSITIVE.
        KaiHu.onFinishClick(activity, dialog, which);
    }
}
