package com.jalnovia.cm10085.enterprise;

import android.content.DialogInterface;

/**
 * Dialog button listener that forwards the dialog and button index to rescanOnConfirm on the
 * CheckActivity instance it holds.
 */
final class CheckActivityDialogListener implements DialogInterface.OnClickListener {
  private final CheckActivity activity;

  private CheckActivityDialogListener(CheckActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CheckActivity activity) {
    return new CheckActivityDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss(); activity.reScan();
  }
}
