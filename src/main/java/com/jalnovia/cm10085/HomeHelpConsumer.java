/*
 * ResultCallback that forwards each response to openPaperSubmit on the HomeActivity it was created
 * with. It adds no logic of its own.
 */
package com.jalnovia.cm10085;

final class HomeHelpConsumer implements HomeActivity.ResultCallback {
  private final HomeActivity activity;

  private HomeHelpConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(com.a.a.e_2 response) {
    activity.openPaperSubmit(response);
  }

  public static HomeActivity.ResultCallback create(HomeActivity activity) {
    return new HomeHelpConsumer(activity);
  }
}
