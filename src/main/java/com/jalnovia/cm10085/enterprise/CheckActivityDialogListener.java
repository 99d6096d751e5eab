package com.jalnovia.cm10085.enterprise;

import android.content.DialogInterface;

/**
 * Dialog button listener that forwards the dialog and button index to rescanOnConfirm on the
 * CheckActivity$2 instance it holds.
 */
final class CheckActivityDialogListener implements DialogInterface.OnClickListener {
  private final CheckActivity$2 activity;

  private CheckActivityDialogListener(CheckActivity$2 activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CheckActivity$2 activity) {
    return new CheckActivityDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.rescanOnConfirm(dialog, which);
  }
}
