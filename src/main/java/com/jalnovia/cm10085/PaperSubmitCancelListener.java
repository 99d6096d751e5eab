/*
 * Dialog button handler that hands the dialog and the pressed button to
 * PaperSubmitActivity.restartActivity.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class PaperSubmitCancelListener implements DialogInterface.OnClickListener  {
  private final PaperSubmitActivity activity;

  private PaperSubmitCancelListener(PaperSubmitActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(PaperSubmitActivity activity) {
    return new PaperSubmitCancelListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is passed on unchanged, as the DialogInterface button value the dialog reported.
    activity.restartActivity(dialog, which);
  }

}
