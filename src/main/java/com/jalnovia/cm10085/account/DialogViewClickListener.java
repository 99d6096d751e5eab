/*
 * Turns a click on a view into LoginActivity.restoreAutoProvince, handing over the Dialog captured
 * at create time and the clicked view.
 */
package com.jalnovia.cm10085.account;

import android.app.Dialog;
import android.view.View;

final class DialogViewClickListener implements View.OnClickListener {
  private final LoginActivity activity;
  private final Dialog dialog;

  private DialogViewClickListener(LoginActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    activity.restoreAutoProvince(dialog, view);
  }

  public static View.OnClickListener create(LoginActivity activity, Dialog dialog) {
    return new DialogViewClickListener(activity, dialog);
  }
}
