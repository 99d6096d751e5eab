/*
 * ResultCallback that forwards each response to openPickNumber on the HomeActivity it was created
 * with. It adds no logic of its own.
 */
package com.jalnovia.cm10085;

final class HomeStatusConsumer implements HomeActivity.ResultCallback {
  private final HomeActivity activity;

  private HomeStatusConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(com.a.a.e_2 response) {
    activity.openPickNumber(response);
  }

  public static HomeActivity.ResultCallback create(HomeActivity activity) {
    return new HomeStatusConsumer(activity);
  }
}
