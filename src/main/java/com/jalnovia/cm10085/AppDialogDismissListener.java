/*
 * Stateless dialog click listener that hands every click, dialog and button index, to
 * App.finishIdentityAuth. All callers of getInstance share one instance.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;

final class AppDialogDismissListener implements DialogInterface.OnClickListener {
  private AppDialogDismissListener() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    App.finishIdentityAuth(dialog, which);
  }

  private static final AppDialogDismissListener INSTANCE = new AppDialogDismissListener();

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }
}
