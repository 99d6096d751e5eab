/*
 * Adapts a dialog button click to onDiscardConfirmed on the InfoConfirmFromNfc given to create,
 * passing the dialog and button index through unchanged.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.DialogInterface;


final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	private final InfoConfirmFromNfc nfc;

	private ConfirmDialogClickListener(InfoConfirmFromNfc nfc) {
		this.nfc = nfc;
	}

	public static DialogInterface.OnClickListener create(InfoConfirmFromNfc nfc) {
		return new ConfirmDialogClickListener(nfc);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		nfc.onDiscardConfirmed(dialog, which);
	}
}
