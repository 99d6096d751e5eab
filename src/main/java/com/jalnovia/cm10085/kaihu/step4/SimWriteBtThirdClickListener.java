/*
 * Sends every click to activity.onRescanClicked with the clicked view. The private constructor
 * leaves create as the only way to build one.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimWriteBtThirdClickListener implements View.OnClickListener {
  private final SimWriteBtActivity activity;

  private SimWriteBtThirdClickListener(SimWriteBtActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onRescanClicked(view);
  }

  public static View.OnClickListener create(SimWriteBtActivity activity) {
    return new SimWriteBtThirdClickListener(activity);
  }
}
