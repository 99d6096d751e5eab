/*
 * Forwards a view click to onCancelClick on the held UpdateManager.DownloadProgressDialog.
 * Instances come only from create, because the constructor is private.
 */
package com.jalnovia.cm10085.base;

import android.view.View;


final class OptionClickAdapter implements View.OnClickListener {

    private final UpdateManager.DownloadProgressDialog dialog;

    private OptionClickAdapter(UpdateManager.DownloadProgressDialog instance) {
        this.dialog = instance;
    }

    public static View.OnClickListener create(UpdateManager.DownloadProgressDialog instance) {
        return new OptionClickAdapter(instance);
    }

    @Override
    public void onClick(View view) {
        dialog.onCancelClick(view);
    }
}
