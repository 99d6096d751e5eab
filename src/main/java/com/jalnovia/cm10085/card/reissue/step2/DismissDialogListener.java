/*
 * A single shared, stateless dialog click listener. It closes whichever dialog was clicked by
 * forwarding the dialog and button index to ReviewWaitActivity.dismissDialog.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener {
  private static final DismissDialogListener instance = new DismissDialogListener();

  private DismissDialogListener() {}

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ReviewWaitActivity.dismissDialog(dialog, which);
  }
}
