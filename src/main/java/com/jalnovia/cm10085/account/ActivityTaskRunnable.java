package com.jalnovia.cm10085.account;

/**
 * Defers finishLogin on the captured LoginActivity$6 until this runnable executes.
 */
final class ActivityTaskRunnable implements Runnable {
  private final LoginActivity$6 activity;

  private ActivityTaskRunnable(LoginActivity$6 activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.finishLogin();
  }

  public static Runnable create(LoginActivity$6 activity) {
    return new ActivityTaskRunnable(activity);
  }
}
