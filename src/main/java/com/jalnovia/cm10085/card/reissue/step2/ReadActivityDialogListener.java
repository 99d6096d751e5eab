/*
 * A dialog button listener bound to one ReadActivity. It passes the clicked dialog and button
 * index straight to startReaderActivity.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.content.DialogInterface;

final class ReadActivityDialogListener
  implements DialogInterface.OnClickListener {
  private final ReadActivity activity;

  private ReadActivityDialogListener(ReadActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ReadActivity activity) {
    return new ReadActivityDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.activity.startReaderActivity(dialog, which);
  }
}
