/*
 * Runnable that calls returnSelectedPackage on the ReselectPackageActivity it was created with, so
 * that call can be posted or deferred as a task.
 */
package com.jalnovia.cm10085.kaihu.step3;

final class ReselectPackageRunnable implements Runnable {
  private final ReselectPackageActivity activity;

  private ReselectPackageRunnable(ReselectPackageActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.returnSelectedPackage();
  }

  public static Runnable create(ReselectPackageActivity activity) {
    return new ReselectPackageRunnable(activity);
  }
}
