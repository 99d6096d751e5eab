/*
 * Dialog button listener that passes the dialog and the pressed button's which code straight to
 * activity.returnToHome. That method decides what each button does.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.DialogInterface;

final class SimWriteDialogClickListener implements DialogInterface.OnClickListener {
  private final SimWriteActivity activity;

  private SimWriteDialogClickListener(SimWriteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.returnToHome(dialog, which);
  }

  public static DialogInterface.OnClickListener create(SimWriteActivity activity) {
    return new SimWriteDialogClickListener(activity);
  }
}
