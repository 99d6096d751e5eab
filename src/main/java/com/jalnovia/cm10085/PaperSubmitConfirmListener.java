/*
 * Dialog button handler that passes the dialog and the pressed button straight to
 * PaperSubmitActivity.closeAndFinish.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class PaperSubmitConfirmListener implements DialogInterface.OnClickListener  {
  /**
   * Held strongly for as long as the dialog keeps this listener.
   */
  private final PaperSubmitActivity activity;

  private PaperSubmitConfirmListener(PaperSubmitActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(PaperSubmitActivity activity) {
    return new PaperSubmitConfirmListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.closeAndFinish(dialog, which);
  }

}
