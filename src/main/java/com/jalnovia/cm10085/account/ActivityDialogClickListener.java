/*
 * Routes a dialog button press to LoginActivity.clearPatternAndDismiss, passing the dialog and the
 * clicked button code through unchanged. Each instance is tied to the one activity given to
 * create.
 */
package com.jalnovia.cm10085.account;

import android.content.DialogInterface;

final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
  private final LoginActivity activity;

  private ActivityDialogClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int keyCode) {
    activity.clearPatternAndDismiss(dialogInterface, keyCode);
  }

  public static DialogInterface.OnClickListener create(LoginActivity activity) {
    return new ActivityDialogClickListener(activity);
  }
}
