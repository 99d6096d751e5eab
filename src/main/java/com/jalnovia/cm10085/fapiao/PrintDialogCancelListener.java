/*
 * Relays a dialog button click to the print activity's onResendClicked with the dialog and button
 * id; the private constructor leaves create as the only way to build one.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.DialogInterface;

final class PrintDialogCancelListener implements DialogInterface.OnClickListener {
  private final InvoicePrintActivity activity;

  private PrintDialogCancelListener(InvoicePrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onResendClicked(dialog, which);
  }

  public static DialogInterface.OnClickListener create(InvoicePrintActivity activity) {
    return new PrintDialogCancelListener(activity);
  }
}
