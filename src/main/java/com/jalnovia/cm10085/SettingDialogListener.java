/*
 * Dialog button handler tied to one SettingActivity instance, forwarding the dialog and the
 * pressed button to its onExitConfirmed.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class SettingDialogListener implements DialogInterface.OnClickListener {

  /**
   * Held per instance because onExitConfirmed is called on a specific activity rather than
   * statically.
   */
  private final SettingActivity activity;

  private SettingDialogListener(SettingActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SettingActivity activity) {
    return new SettingDialogListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onExitConfirmed(dialog,which);
  }
}
