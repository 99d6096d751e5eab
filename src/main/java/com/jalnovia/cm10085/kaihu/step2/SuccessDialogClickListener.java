package com.jalnovia.cm10085.kaihu.step2;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Dialog button listener bound to one SuccessActivity. Forwards the dialog and the button index to
 * goToPickNumber.
 */
final class SuccessDialogClickListener implements DialogInterface.OnClickListener {
	private final SuccessActivity activity;

	private SuccessDialogClickListener(SuccessActivity activity) {
		this.activity = activity;
	}

	public static DialogInterface.OnClickListener create(SuccessActivity activity) {
		return new SuccessDialogClickListener(activity);
	}

	@Override
	@LambdaForm$Hidden
	public void onClick(DialogInterface dialog, int which) {
		activity.goToPickNumber(dialog, which);
	}
}
