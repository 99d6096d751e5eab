/*
 * ResultCallback that forwards each response to openUserQueryStep1 on the HomeActivity it was
 * created with. It adds no logic of its own.
 */
package com.jalnovia.cm10085;

final class HomeLoadConsumer implements HomeActivity.ResultCallback {
  private final HomeActivity activity;

  private HomeLoadConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(com.a.a.e_2 response) {
    activity.openUserQueryStep1(response);
  }

  public static HomeActivity.ResultCallback create(HomeActivity activity) {
    return new HomeLoadConsumer(activity);
  }
}
