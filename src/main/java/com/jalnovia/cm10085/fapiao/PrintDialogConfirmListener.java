/*
 * Relays a dialog button click to the print activity's dismissDialog with the dialog and button
 * id; the private constructor leaves create as the only way to build one.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.DialogInterface;

final class PrintDialogConfirmListener implements DialogInterface.OnClickListener {
  private final InvoicePrintActivity activity;

  private PrintDialogConfirmListener(InvoicePrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.dismissDialog(dialog, which);
  }

  public static DialogInterface.OnClickListener create(InvoicePrintActivity activity) {
    return new PrintDialogConfirmListener(activity);
  }
}
