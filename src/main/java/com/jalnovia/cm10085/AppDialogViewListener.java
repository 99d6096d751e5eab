/*
 * Dialog click listener that captures a view array, a second click listener and one view. On every
 * click it passes all three, with the dialog and button index, to App.onNfcWayConfirm.
 */
package com.jalnovia.cm10085;

import android.content.DialogInterface;
import android.view.View;

final class AppDialogViewListener implements DialogInterface.OnClickListener {
  private final View[] views;

  private final DialogInterface.OnClickListener listener;

  private final View view;

  private AppDialogViewListener(View[] views, DialogInterface.OnClickListener listener, View view) {
    this.views = views;
    this.listener = listener;
    this.view = view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    App.onNfcWayConfirm(views, listener, view, dialog, which);
  }

  /**
   * The only way to build one. The three captured values stay fixed for the listener's life.
   */
  public static DialogInterface.OnClickListener create(View[] views, DialogInterface.OnClickListener listener, View view) {
    return new AppDialogViewListener(views, listener, view);
  }
}
