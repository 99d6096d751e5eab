/*
 * A view click listener that passes the clicked view and the CmDialog captured at creation to
 * Step3Activity.onPhotoSelected. This tells the activity which dialog the tap came from.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;

import com.jalnovia.cm10085.dialog.CmDialog;

final class Step3ItemListener implements View.OnClickListener {
    private final Step3Activity activity;
    private final CmDialog dialog;

    private Step3ItemListener(Step3Activity activity, CmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Step3Activity activity, CmDialog dialog) {
        return new Step3ItemListener(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        activity.onPhotoSelected(dialog, view);
    }
}
