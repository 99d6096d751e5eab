package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.DialogInterface;

final class AppRunnableDialogListener implements DialogInterface.OnClickListener {
  private final Runnable runnable;

  private final Activity activity;

  private AppRunnableDialogListener(Runnable runnable, Activity activity) {
    this.runnable = runnable;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // This class never runs the runnable itself. It only hands the runnable and activity to
    // RecogModeConfigHandler.onConfigDismiss with the dialog click.
    RecogModeConfigHandler.onConfigDismiss(runnable, activity, dialog, which);
  }

  public static DialogInterface.OnClickListener create(Runnable runnable, Activity activity) {
    return new AppRunnableDialogListener(runnable, activity);
  }
}
