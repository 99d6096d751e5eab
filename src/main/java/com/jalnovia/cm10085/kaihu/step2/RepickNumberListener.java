/*
 * Forwards the dialog's click, with its dialog and button index, to the given SuccessActivity's
 * goToRepickNumber; instances are made only through create.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.DialogInterface;

final class RepickNumberListener implements DialogInterface.OnClickListener {
  private final SuccessActivity activity;

  private RepickNumberListener(SuccessActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(SuccessActivity activity) {
    return new RepickNumberListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.goToRepickNumber(dialog, which);
  }
}
