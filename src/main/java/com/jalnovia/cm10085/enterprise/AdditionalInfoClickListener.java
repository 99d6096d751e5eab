/*
 * Turns a dialog click into a call on AdditionalInfoActivity: create captures the activity, an
 * adapter and a position, and onClick passes all three, plus the dialog and the clicked index, to
 * onCardTypeSelected.
 */
package com.jalnovia.cm10085.enterprise;

import android.content.DialogInterface;

final class AdditionalInfoClickListener implements DialogInterface.OnClickListener {
  private final AdditionalInfoActivity activity;

  private final AdditionalInfoActivity.Adapter adapter;

  /**
   * The position is fixed when the listener is created and is passed on unchanged at click time.
   */
  private final int position;

  private AdditionalInfoClickListener(AdditionalInfoActivity activity,
      AdditionalInfoActivity.Adapter adapter, int position) {
    this.activity = activity;
    this.adapter = adapter;
    this.position = position;
  }

  public static DialogInterface.OnClickListener create(AdditionalInfoActivity activity,
      AdditionalInfoActivity.Adapter adapter, int position) {
    return new AdditionalInfoClickListener(activity, adapter, position);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onCardTypeSelected(adapter, position, dialog, which);
  }
}
