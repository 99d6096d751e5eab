/*
 * A dialog click listener that calls goToStep2Unbound on a Step1Listener with a message fixed at
 * creation, plus the dialog and button index.
 */
package com.jalnovia.cm10085.user_query;

import android.content.DialogInterface;

final class Step1RetryListener implements DialogInterface.OnClickListener {
    private final Step1Listener target;
    /**
     * Captured by create() and passed on unchanged with every click.
     */
    private final String message;

    private Step1RetryListener(Step1Listener target, String message) {
        this.target = target;
        this.message = message;
    }

    public static DialogInterface.OnClickListener create(Step1Listener target, String message) {
        return new Step1RetryListener(target, message);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        target.goToStep2Unbound(message, di, i);
    }
}
