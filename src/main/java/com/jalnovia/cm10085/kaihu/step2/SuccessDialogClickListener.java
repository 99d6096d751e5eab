/*
 * Forwards a dialog button click, with the dialog and button index, to goToPickNumber on the
 * SuccessActivity supplied to create; each create call makes a new listener.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.DialogInterface;


final class SuccessDialogClickListener implements DialogInterface.OnClickListener {
	private final SuccessActivity activity;

	private SuccessDialogClickListener(SuccessActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(SuccessActivity activity) {
		return new SuccessDialogClickListener(activity);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.goToPickNumber(dialog, which);
	}
}
