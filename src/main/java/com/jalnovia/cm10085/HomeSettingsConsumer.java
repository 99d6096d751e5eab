/*
 * ResultCallback that forwards each response to openBroadbandStep1 on the HomeActivity it was
 * created with. It adds no logic of its own.
 */
package com.jalnovia.cm10085;

final class HomeSettingsConsumer implements HomeActivity.ResultCallback {
  private final HomeActivity activity;

  private HomeSettingsConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(com.a.a.e_2 response) {
    activity.openBroadbandStep1(response);
  }

  public static HomeActivity.ResultCallback create(HomeActivity activity) {
    return new HomeSettingsConsumer(activity);
  }
}
