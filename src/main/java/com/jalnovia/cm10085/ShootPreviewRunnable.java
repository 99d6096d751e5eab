/*
 * Runnable that calls applyFlash on the captured ShootActivity each time it runs. One instance can
 * be posted or run repeatedly.
 */
package com.jalnovia.cm10085;

final class ShootPreviewRunnable implements Runnable {
  private final ShootActivity activity;

  private ShootPreviewRunnable(ShootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.applyFlash();
  }

  public static Runnable create(ShootActivity activity) {
    return new ShootPreviewRunnable(activity);
  }
}
