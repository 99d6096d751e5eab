/*
 * Reports a dialog's dismissal to TelephoneFragment.onMoreDismissed on the fragment passed to
 * create. This fires however the dialog closes, whether by button, back press or code.
 */
package com.jalnovia.cm10085.account;

import android.content.DialogInterface;

final class TelephoneDismissListener implements DialogInterface.OnDismissListener {
  private final TelephoneFragment fragment;

  private TelephoneDismissListener(TelephoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    fragment.onMoreDismissed(dialogInterface);
  }

  public static DialogInterface.OnDismissListener create(TelephoneFragment fragment) {
    return new TelephoneDismissListener(fragment);
  }
}
