/*
 * Dialog click listener that captures a flag, a text and a LoginCallback when it is created. On
 * each click it passes them, with the clicked dialog and the button's which value, to
 * LoginActivity.retryCheckRandom.
 */
package com.jalnovia.cm10085.account;

import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {
  private final LoginActivity activity;

  private final Boolean flag;

  private final String text;

  private final LoginActivity.LoginCallback callback;

  private LoginDialogClickListener(LoginActivity activity, Boolean flag,
      String text, LoginActivity.LoginCallback callback) {
    this.activity = activity;
    this.flag = flag;
    this.text = text;
    this.callback = callback;
  }

  public static DialogInterface.OnClickListener create(LoginActivity activity, Boolean flag,
      String text, LoginActivity.LoginCallback callback) {
    return new LoginDialogClickListener(activity, flag, text, callback);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.retryCheckRandom(flag, text, callback, dialog, which);
  }
}
