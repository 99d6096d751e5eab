/*
 * A dialog click listener that passes the dialog and button index to a Step1Listener's
 * closeActivity. The constructor is private, so instances come only from create().
 */
package com.jalnovia.cm10085.user_query;

import android.content.DialogInterface;

final class Step1CancelListener implements DialogInterface.OnClickListener {
    private final Step1Listener target;

    private Step1CancelListener(Step1Listener target) {
        this.target = target;
    }

    public static DialogInterface.OnClickListener create(Step1Listener target) {
        return new Step1CancelListener(target);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        target.closeActivity(di, i);
    }
}
