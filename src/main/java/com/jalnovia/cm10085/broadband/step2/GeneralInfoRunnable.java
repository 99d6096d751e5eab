/*
 * Implements x by holding one activity and one s action; each n_ call passes that same action to
 * the activity's subscribeRequest.
 */
package com.jalnovia.cm10085.broadband.step2;

import com.f.a.a.x;
import com.f.a.a.s;

final class GeneralInfoRunnable implements x {
  private final GeneralInfoActivity activity;
  private final s action;

  private GeneralInfoRunnable(GeneralInfoActivity activity, s action) {
    this.activity = activity;
    this.action = action;
  }

  public static x create(GeneralInfoActivity activity, s action) {
    return new GeneralInfoRunnable(activity, action);
  }

  @Override public void n_() {
    activity.subscribeRequest(action);
  }
}
