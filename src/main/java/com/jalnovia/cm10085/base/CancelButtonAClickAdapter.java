/*
 * Forwards a view click to onCancelClick on the held UpdateManager.UpdateTipDialog. Instances come
 * only from create, because the constructor is private.
 */
package com.jalnovia.cm10085.base;

import android.view.View;


final class CancelButtonAClickAdapter implements View.OnClickListener {

    private final UpdateManager.UpdateTipDialog dialog;

    private CancelButtonAClickAdapter(UpdateManager.UpdateTipDialog instance) {
        this.dialog = instance;
    }

    public static View.OnClickListener create(UpdateManager.UpdateTipDialog instance) {
        return new CancelButtonAClickAdapter(instance);
    }

    @Override
    public void onClick(View view) {
        dialog.onCancelClick(view);
    }
}
