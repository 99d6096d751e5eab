/*
 * Runnable that, when run, calls startLocationService on the LoginActivity it was given, holding
 * that activity until then.
 */
package com.jalnovia.cm10085.account;

final class LoginActivityRunnable implements Runnable {
  private final LoginActivity activity;

  private LoginActivityRunnable(LoginActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(LoginActivity activity) {
    return new LoginActivityRunnable(activity);
  }

  @Override
  public void run() {
    activity.startLocationService();
  }
}
