/*
 * Dialog click listener tied through create to one MainNumberCheckActivity. Each click passes the
 * dialog and the which button code straight to goHomeFromDialog, and the listener keeps no other
 * state.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.DialogInterface;

final class MainNumberCheckThirdDialogListener implements DialogInterface.OnClickListener {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckThirdDialogListener(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.goHomeFromDialog(dialog, which);
  }

  public static DialogInterface.OnClickListener create(MainNumberCheckActivity activity) {
    return new MainNumberCheckThirdDialogListener(activity);
  }
}
