/*
 * Stores the text when it is created, so a later run() calls activity.onSnRead with that same
 * fixed string, not with whatever the input holds when it runs.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class SimNumberOtgRunnable implements Runnable {
  private final SimNumberOtgActivity activity;
  private final String text;

  private SimNumberOtgRunnable(SimNumberOtgActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void run() {
    activity.onSnRead(text);
  }

  public static Runnable create(SimNumberOtgActivity activity, String text) {
    return new SimNumberOtgRunnable(activity, text);
  }
}
