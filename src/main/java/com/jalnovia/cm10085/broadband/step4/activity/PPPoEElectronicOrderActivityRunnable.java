/*
 * A Runnable that calls trimImageMemory on the activity passed to create; each create call returns
 * a new instance holding that activity.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class PPPoEElectronicOrderActivityRunnable implements Runnable {
  private final PPPoEElectronicOrderActivity activity;

  private PPPoEElectronicOrderActivityRunnable(PPPoEElectronicOrderActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(PPPoEElectronicOrderActivity activity) {
    return new PPPoEElectronicOrderActivityRunnable(activity);
  }

  @Override
  public void run() {
    activity.trimImageMemory();
  }
}
