/*
 * Turns a view click into a call to onExitClick on the held UpdateManager.UpdateFailureDialog. The
 * constructor is private, so create is the only way to build one.
 */
package com.jalnovia.cm10085.base;

import android.view.View;


final class ActionButtonBClickAdapter implements View.OnClickListener {

    private final UpdateManager.UpdateFailureDialog dialog;

    private ActionButtonBClickAdapter(UpdateManager.UpdateFailureDialog instance) {
        this.dialog = instance;
    }

    public static View.OnClickListener create(UpdateManager.UpdateFailureDialog instance) {
        return new ActionButtonBClickAdapter(instance);
    }

    @Override
    public void onClick(View view) {
        dialog.onExitClick(view);
    }
}
