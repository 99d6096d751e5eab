/*
 * Sends each click to activity.showBtPrepare with the clicked view. The constructor is private, so
 * instances come only from create and hold just the activity.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimWriteBtFifthClickListener implements View.OnClickListener {
  private final SimWriteBtActivity activity;

  private SimWriteBtFifthClickListener(SimWriteBtActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showBtPrepare(view);
  }

  public static View.OnClickListener create(SimWriteBtActivity activity) {
    return new SimWriteBtFifthClickListener(activity);
  }
}
