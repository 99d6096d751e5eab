/*
 * Sends each click to activity.onRetry with the clicked view. It holds only the
 * SimWriteOtgActivity given to create, because the constructor is private.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimWriteOtgClickListener implements View.OnClickListener {
  private final SimWriteOtgActivity activity;

  private SimWriteOtgClickListener(SimWriteOtgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onRetry(view);
  }

  public static View.OnClickListener create(SimWriteOtgActivity activity) {
    return new SimWriteOtgClickListener(activity);
  }
}
