/*
 * Sends every click to activity.onStartScanClicked and passes the clicked view through unchanged.
 * Instances hold only the activity and come from create.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimWriteBtFirstClickListener implements View.OnClickListener {
  private final SimWriteBtActivity activity;

  private SimWriteBtFirstClickListener(SimWriteBtActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onStartScanClicked(view);
  }

  public static View.OnClickListener create(SimWriteBtActivity activity) {
    return new SimWriteBtFirstClickListener(activity);
  }
}
