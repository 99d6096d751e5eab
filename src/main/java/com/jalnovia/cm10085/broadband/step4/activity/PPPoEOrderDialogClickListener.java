/*
 * Adapts a dialog button press to PPPoEElectronicOrderActivity by passing the dialog and the which
 * value unchanged to onReturnDialogConfirmed. create returns a new listener for each call, tied to
 * the given activity.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.content.DialogInterface;

final class PPPoEOrderDialogClickListener implements DialogInterface.OnClickListener {
  private final PPPoEElectronicOrderActivity activity;

  private PPPoEOrderDialogClickListener(PPPoEElectronicOrderActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(PPPoEElectronicOrderActivity activity) {
    return new PPPoEOrderDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onReturnDialogConfirmed(dialog, which);
  }
}
