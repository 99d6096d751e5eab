/*
 * Relays a dialog's dismissal, with the dismissed dialog, to
 * IdentityAuthenticationActivity.onDialogDismissed.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class IdentityDismissListener implements DialogInterface.OnDismissListener  {
  /**
   * Strong reference, so the activity stays reachable while the dialog holds this listener.
   */
  private final IdentityAuthenticationActivity activity;

  private IdentityDismissListener(IdentityAuthenticationActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(IdentityAuthenticationActivity activity) {
    return new IdentityDismissListener(activity);
  }

  @Override
  public void onDismiss(DialogInterface di) {
    activity.onDialogDismissed(di);
  }

}
