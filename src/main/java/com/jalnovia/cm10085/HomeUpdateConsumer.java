/*
 * ResultCallback that forwards each response to openPhoneVerify on the HomeActivity it was created
 * with. It adds no logic of its own.
 */
package com.jalnovia.cm10085;

final class HomeUpdateConsumer implements HomeActivity.ResultCallback {
  private final HomeActivity activity;

  private HomeUpdateConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(com.a.a.e_2 response) {
    activity.openPhoneVerify(response);
  }

  public static HomeActivity.ResultCallback create(HomeActivity activity) {
    return new HomeUpdateConsumer(activity);
  }
}
