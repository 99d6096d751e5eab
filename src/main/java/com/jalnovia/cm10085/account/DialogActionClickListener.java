/*
 * Forwards a dialog button press to the static LoginActivity.notifyCancelled, passing the
 * LoginCallback captured by create plus the dialog and button code. No activity instance is held.
 */
package com.jalnovia.cm10085.account;

import android.content.DialogInterface;

final class DialogActionClickListener implements DialogInterface.OnClickListener {
  private final LoginActivity.LoginCallback listener;

  private DialogActionClickListener(LoginActivity.LoginCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int keyCode) {
    LoginActivity.notifyCancelled(listener, dialogInterface, keyCode);
  }

  public static DialogInterface.OnClickListener create(LoginActivity.LoginCallback listener) {
    return new DialogActionClickListener(listener);
  }
}
