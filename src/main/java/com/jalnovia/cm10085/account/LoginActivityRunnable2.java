/*
 * Wraps LoginActivity.revealTabs in a Runnable bound to the activity passed to create, so the call
 * can be deferred.
 */
package com.jalnovia.cm10085.account;

final class LoginActivityRunnable2 implements Runnable {
  private final LoginActivity activity;

  private LoginActivityRunnable2(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.revealTabs();
  }

  public static Runnable create(LoginActivity activity) {
    return new LoginActivityRunnable2(activity);
  }
}
