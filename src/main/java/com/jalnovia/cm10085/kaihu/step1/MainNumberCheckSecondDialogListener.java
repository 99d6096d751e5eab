/*
 * Dialog click listener tied to one MainNumberCheckActivity. On every click it forwards the dialog
 * and the which button code unchanged to goHomeClick, leaving all decisions to the activity.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.DialogInterface;

final class MainNumberCheckSecondDialogListener implements DialogInterface.OnClickListener {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckSecondDialogListener(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.goHomeClick(dialog, which);
  }

  public static DialogInterface.OnClickListener create(MainNumberCheckActivity activity) {
    return new MainNumberCheckSecondDialogListener(activity);
  }
}
