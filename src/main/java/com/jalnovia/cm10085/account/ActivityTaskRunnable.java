/*
 * Wraps a LoginCallbackResponse's finishLogin as a Runnable, so it can be handed to any API that
 * takes one and runs on whatever thread executes it.
 */
package com.jalnovia.cm10085.account;

/**
 * Defers finishLogin on the captured LoginActivity.LoginCallbackResponse until this runnable executes.
 */
final class ActivityTaskRunnable implements Runnable {
  private final LoginActivity.LoginCallbackResponse activity;

  private ActivityTaskRunnable(LoginActivity.LoginCallbackResponse activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.finishLogin();
  }

  public static Runnable create(LoginActivity.LoginCallbackResponse activity) {
    return new ActivityTaskRunnable(activity);
  }
}
