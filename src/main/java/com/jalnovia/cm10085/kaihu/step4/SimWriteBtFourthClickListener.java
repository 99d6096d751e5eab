/*
 * Sends every click to activity.onRetryClicked and passes the clicked view unchanged. Instances
 * hold only the activity and are built through create.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimWriteBtFourthClickListener implements View.OnClickListener {
  private final SimWriteBtActivity activity;

  private SimWriteBtFourthClickListener(SimWriteBtActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onRetryClicked(view);
  }

  public static View.OnClickListener create(SimWriteBtActivity activity) {
    return new SimWriteBtFourthClickListener(activity);
  }
}
