/*
 * Runnable bound to one PickNumberActivity through create. Running it only calls openNextStep, and
 * the runnable holds no other state.
 */
package com.jalnovia.cm10085.kaihu.step1;

final class PickNumberRefreshRunnable implements Runnable {
  private final PickNumberActivity activity;

  private PickNumberRefreshRunnable(PickNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.openNextStep();
  }

  public static Runnable create(PickNumberActivity activity) {
    return new PickNumberRefreshRunnable(activity);
  }
}
