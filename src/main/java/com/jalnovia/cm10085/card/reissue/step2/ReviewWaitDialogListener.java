/*
 * The positive-button listener of ReviewWaitActivity's exit confirmation. It holds that activity
 * and forwards the dialog and button index to abortAndGoHome, which closes the dialog and leaves
 * the flow.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.content.DialogInterface;

final class ReviewWaitDialogListener
  implements DialogInterface.OnClickListener {
  private final ReviewWaitActivity activity;

  private ReviewWaitDialogListener(ReviewWaitActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ReviewWaitActivity activity) {
    return new ReviewWaitDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.abortAndGoHome(dialog, which);
  }
}
