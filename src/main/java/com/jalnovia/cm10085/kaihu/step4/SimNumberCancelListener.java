package com.jalnovia.cm10085.kaihu.step4;

import android.content.DialogInterface;

final class SimNumberCancelListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state and dismissDialog is static, so one shared instance serves every dialog.
     */
    private static final SimNumberCancelListener INSTANCE = new SimNumberCancelListener();

    private SimNumberCancelListener() {
    }

    public static DialogInterface.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SimNumberActivity.dismissDialog(dialog, which);
    }
}
