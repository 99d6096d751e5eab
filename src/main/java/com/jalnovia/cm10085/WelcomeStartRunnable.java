/*
 * Runnable that calls goToLogin on the WelcomeActivity captured at creation. This lets the call be
 * posted or delayed as a single object.
 */
package com.jalnovia.cm10085;

final class WelcomeStartRunnable implements Runnable {
  private final WelcomeActivity activity;

  private WelcomeStartRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.goToLogin();
  }

  public static Runnable create(WelcomeActivity activity) {
    return new WelcomeStartRunnable(activity);
  }
}
