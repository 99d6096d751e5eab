/*
 * Turns a dialog button press into a call to LoginActivity.retryLogin. create records an account
 * name, account id, list position, login callback and checked flag. onClick passes those five
 * values, the dialog and the clicked button code. The recorded values are fixed at creation time.
 */
package com.jalnovia.cm10085.account;

import android.content.DialogInterface;

final class AccountDialogClickListener implements DialogInterface.OnClickListener {
  private final LoginActivity activity;
  private final String accountName;
  private final String accountId;
  private final int position;
  private final LoginActivity.LoginCallback item;
  private final boolean checked;

  private AccountDialogClickListener(LoginActivity activity, String accountName, String accountId, int position,
      LoginActivity.LoginCallback item, boolean checked) {
    this.activity = activity;
    this.accountName = accountName;
    this.accountId = accountId;
    this.position = position;
    this.item = item;
    this.checked = checked;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int keyCode) {
    // keyCode is the which value Android supplies, either a button constant or an item index, and
    // is forwarded unchanged.
    activity.retryLogin(accountName, accountId, position, item, checked, dialogInterface, keyCode);
  }

  public static DialogInterface.OnClickListener create(LoginActivity activity, String accountName, String accountId,
      int position, LoginActivity.LoginCallback item, boolean checked) {
    return new AccountDialogClickListener(activity, accountName, accountId, position, item, checked);
  }
}
