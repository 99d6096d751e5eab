/*
 * Adapts a dialog button click to AdditionalInfoActivity.goHome, passing the dialog and the
 * button's which value through unchanged. Instances come only from create, because the constructor
 * is private.
 */
package com.jalnovia.cm10085.enterprise;

import android.content.DialogInterface;

final class AdditionalInfoDialogListener implements DialogInterface.OnClickListener {
  private final AdditionalInfoActivity activity;

  private AdditionalInfoDialogListener(AdditionalInfoActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(AdditionalInfoActivity activity) {
    return new AdditionalInfoDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.goHome(dialog, which);
  }
}
