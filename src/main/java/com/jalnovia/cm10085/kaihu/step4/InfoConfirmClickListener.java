/*
 * Stateless dialog button listener shared as one instance, since getInstance always returns the
 * same object; every click passes the dialog and button index to
 * InfoConfirmActivity.dismissDialog.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.DialogInterface;

final class InfoConfirmClickListener implements DialogInterface.OnClickListener {
	private final static InfoConfirmClickListener INSTANCE = new InfoConfirmClickListener();
	private InfoConfirmClickListener() {
	}
	public static DialogInterface.OnClickListener getInstance() {
		return INSTANCE;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		InfoConfirmActivity.dismissDialog(dialog, which);
	}
}
