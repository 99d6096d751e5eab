/*
 * Shared stateless listener returned by get. Any dialog button press it receives goes to the
 * static LoginActivity.dismissDialog with the dialog and the button code.
 */
package com.jalnovia.cm10085.account;

import android.content.DialogInterface;

final class StaticDialogClickListener implements DialogInterface.OnClickListener {
  private static final StaticDialogClickListener INSTANCE = new StaticDialogClickListener();

  private StaticDialogClickListener() {
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int keyCode) {
    LoginActivity.dismissDialog(dialogInterface, keyCode);
  }

  public static DialogInterface.OnClickListener get() {
    return INSTANCE;
  }
}
