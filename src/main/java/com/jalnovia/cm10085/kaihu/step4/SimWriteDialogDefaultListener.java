/*
 * Stateless dialog button listener shared through one static instance. Each press calls the static
 * SimWriteActivity.dismissDialog with the dialog and the button code, so no activity reference is
 * held.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.DialogInterface;

final class SimWriteDialogDefaultListener implements DialogInterface.OnClickListener {
  private static final SimWriteDialogDefaultListener instance = new SimWriteDialogDefaultListener();

  private SimWriteDialogDefaultListener() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SimWriteActivity.dismissDialog(dialog, which);
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }
}
