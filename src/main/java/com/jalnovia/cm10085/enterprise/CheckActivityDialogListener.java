package com.jalnovia.cm10085.enterprise;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses the dialog and calls reScan on the CheckActivity instance
 * it holds, whichever button was pressed.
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
