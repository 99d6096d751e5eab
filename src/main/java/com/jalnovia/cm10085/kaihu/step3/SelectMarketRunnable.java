/*
 * Runnable that calls openInfoConfirm on the SelectMarketActivity captured at creation, so that
 * step can be scheduled as a task.
 */
package com.jalnovia.cm10085.kaihu.step3;

final class SelectMarketRunnable implements Runnable {
  private final SelectMarketActivity activity;

  private SelectMarketRunnable(SelectMarketActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.openInfoConfirm();
  }

  public static Runnable create(SelectMarketActivity activity) {
    return new SelectMarketRunnable(activity);
  }
}
