/*
 * Dialog button handler that forwards the dialog and the pressed button to
 * PatternSettingActivity.onExitConfirmed.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class PatternSettingDialogListener implements DialogInterface.OnClickListener {

  /**
   * Fixed at creation, so every click goes to this one activity.
   */
  private final PatternSettingActivity activity;

  private PatternSettingDialogListener(PatternSettingActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(PatternSettingActivity activity) {
    return new PatternSettingDialogListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onExitConfirmed(dialog,which);
  }
}
