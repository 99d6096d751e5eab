/*
 * Sends every click to activity.onStopScanClicked and passes along the clicked view. Instances
 * hold only the activity and are obtained through create.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimWriteBtSecondClickListener implements View.OnClickListener {
  private final SimWriteBtActivity activity;

  private SimWriteBtSecondClickListener(SimWriteBtActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onStopScanClicked(view);
  }

  public static View.OnClickListener create(SimWriteBtActivity activity) {
    return new SimWriteBtSecondClickListener(activity);
  }
}
