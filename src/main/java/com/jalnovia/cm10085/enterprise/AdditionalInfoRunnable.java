/*
 * Wraps an AdditionalInfoActivity in a Runnable whose run calls the activity's startReadActivity,
 * so that step can be queued anywhere a Runnable is accepted.
 */
package com.jalnovia.cm10085.enterprise;

final class AdditionalInfoRunnable implements Runnable {
  private final AdditionalInfoActivity activity;

  private AdditionalInfoRunnable(AdditionalInfoActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(AdditionalInfoActivity activity) {
    return new AdditionalInfoRunnable(activity);
  }

  @Override
  public void run() {
    activity.startReadActivity();
  }
}
