/*
 * One listener with no state serves every caller, and each click goes to KaiHu.dismissDialog with
 * its dialog and button index.
 */
package com.jalnovia.cm10085.kaihu;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * The class holds no per-use fields, so this single instance, built at class load, can serve
     * every dialog.
     */
    private static final DialogDismissListener instance = new DialogDismissListener();

    private DialogDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int who) {
        KaiHu.dismissDialog(dialog, who);
    }
}
