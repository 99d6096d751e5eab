/*
 * ResultCallback that forwards each response to openIdentityAuth on the HomeActivity it was
 * created with. It does nothing else.
 */
package com.jalnovia.cm10085;

final class HomeExitConsumer implements HomeActivity.ResultCallback {
  private final HomeActivity activity;

  private HomeExitConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(com.a.a.e_2 response) {
    activity.openIdentityAuth(response);
  }

  public static HomeActivity.ResultCallback create(HomeActivity activity) {
    return new HomeExitConsumer(activity);
  }
}
