/*
 * Stateless singleton that sends each dialog button press, with the dialog and the button, to the
 * static SettingActivity.onCancel.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class SettingDialogConfirmListener implements DialogInterface.OnClickListener {

  private static final SettingDialogConfirmListener INSTANCE = new SettingDialogConfirmListener();

  private SettingDialogConfirmListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SettingActivity.onCancel(dialog,which);
  }

}
