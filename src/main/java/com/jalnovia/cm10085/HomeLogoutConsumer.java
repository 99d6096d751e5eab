/*
 * ResultCallback that forwards each response to openOldFlow on the HomeActivity it was created
 * with. It adds no logic of its own.
 */
package com.jalnovia.cm10085;

final class HomeLogoutConsumer implements HomeActivity.ResultCallback {
  private final HomeActivity activity;

  private HomeLogoutConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(com.a.a.e_2 response) {
    activity.openOldFlow(response);
  }

  public static HomeActivity.ResultCallback create(HomeActivity activity) {
    return new HomeLogoutConsumer(activity);
  }
}
