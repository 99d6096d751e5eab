/*
 * Forwards a view click to onUpdateClick on the held UpdateManager.UpdateTipDialog. Instances come
 * only from create, because the constructor is private.
 */
package com.jalnovia.cm10085.base;

import android.view.View;


final class CancelButtonBClickAdapter implements View.OnClickListener {

    private final UpdateManager.UpdateTipDialog dialog;

    private CancelButtonBClickAdapter(UpdateManager.UpdateTipDialog instance) {
        this.dialog = instance;
    }

    public static View.OnClickListener create(UpdateManager.UpdateTipDialog instance) {
        return new CancelButtonBClickAdapter(instance);
    }

    @Override
    public void onClick(View view) {
        dialog.onUpdateClick(view);
    }
}
