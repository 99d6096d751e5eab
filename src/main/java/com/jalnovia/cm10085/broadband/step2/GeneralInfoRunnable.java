package com.jalnovia.cm10085.broadband.step2;

import com.async.stream.core.Action;
import com.async.stream.core.AuthCall;

/**
 * Captures activity and action so that subscribeRequest runs only when run() is called, not when
 * the object is created.
 */
final class GeneralInfoRunnable implements Action {
  private final GeneralInfoActivity activity;
  private final AuthCall action;

  private GeneralInfoRunnable(GeneralInfoActivity activity, AuthCall action) {
    this.activity = activity;
    this.action = action;
  }

  public static Action create(GeneralInfoActivity activity, AuthCall action) {
    return new GeneralInfoRunnable(activity, action);
  }

  @Override public void run() {
    activity.subscribeRequest(action);
  }
}
