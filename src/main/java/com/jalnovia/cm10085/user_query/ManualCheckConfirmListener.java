/*
 * A shared, stateless dialog click listener that passes each click, with its dialog and button
 * index, to ManualCheckActivity's static dismissDialog.
 */
package com.jalnovia.cm10085.user_query;

import android.content.DialogInterface;

final class ManualCheckConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Since it holds no state, this one instance serves every caller.
     */
    final private static ManualCheckConfirmListener INSTANCE = new ManualCheckConfirmListener();

    private ManualCheckConfirmListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        ManualCheckActivity.dismissDialog(di, i);
    }
}
