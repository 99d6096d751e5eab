/*
 * Dialog click listener that holds a view array and a second click listener. On every click it
 * passes both, with the dialog and the button index, to App.onSimWayConfirm.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;
import android.view.View;

final class AppDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Stored as the same array reference, so writes to its elements stay visible to this listener.
   */
  private final View[] views;

  private final DialogInterface.OnClickListener listener;

  private AppDialogClickListener(View[] views, DialogInterface.OnClickListener listener) {
    this.views = views;
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    App.onSimWayConfirm(views, listener, dialog, which);
  }

  /**
   * The constructor is private, so this factory is the only way to build one.
   */
  public static DialogInterface.OnClickListener create(View[] views, DialogInterface.OnClickListener listener) {
    return new AppDialogClickListener(views, listener);
  }
}
