/*
 * Loading-indicator contract for screens, with LoadingViewImpl showing it as a LOADING-type
 * CmDialog.
 */
package com.jalnovia.cm10085.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jalnovia.cm10085.dialog.CmDialog;

public interface LoadingView {
    void showLoading(String message);
    void hideLoading();

    class LoadingViewImpl implements LoadingView {
        /**
         * Only the most recently created dialog is tracked, so hideLoading closes that one.
         */
        private Dialog dialog;
        private final Context context;

        public LoadingViewImpl(Context context) {
            this.context = context;
        }

        @Override
        public void showLoading(String message) {
            // A dialog that is still showing is closed first, so repeated calls replace the
            // indicator instead of stacking them.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // Contexts that are not activities always pass this check; a finishing activity gets
            // no new dialog, and the reference to the old one is kept.
            if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
                this.dialog = new CmDialog.DialogBuilder(context)
                        .setType(CmDialog.DialogType.LOADING)
                        .setMessage(message)
                        .create()
                        .showDialog();
            }
        }

        @Override
        public void hideLoading() {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }
}
