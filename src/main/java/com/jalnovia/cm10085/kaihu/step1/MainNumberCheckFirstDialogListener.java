/*
 * Dialog button listener bound through create to one MainNumberCheckActivity. Each click forwards
 * the dialog and the pressed button's which value unchanged to onRetryClick, so the activity
 * decides what each button does.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.DialogInterface;

final class MainNumberCheckFirstDialogListener implements DialogInterface.OnClickListener {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckFirstDialogListener(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onRetryClick(dialog, which);
  }

  public static DialogInterface.OnClickListener create(MainNumberCheckActivity activity) {
    return new MainNumberCheckFirstDialogListener(activity);
  }
}
