/*
 * Routes a dialog button click to the static InfoConfirmFromNfc.dismissDialog; it holds no state,
 * so the one instance from getInstance serves every dialog.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.DialogInterface;


final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	private static final DismissDialogClickListener instance = new DismissDialogClickListener();

	private DismissDialogClickListener() {
	}

	public static DialogInterface.OnClickListener getInstance() {
		return instance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InfoConfirmFromNfc.dismissDialog(dialog, which);
	}
}
