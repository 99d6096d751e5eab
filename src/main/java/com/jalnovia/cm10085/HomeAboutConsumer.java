/*
 * ResultCallback that passes each response to openEnterpriseWay on the HomeActivity captured at
 * creation. It adds no logic of its own.
 */
package com.jalnovia.cm10085;

final class HomeAboutConsumer implements HomeActivity.ResultCallback {
  private final HomeActivity activity;

  private HomeAboutConsumer(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(com.a.a.e_2 response) {
    activity.openEnterpriseWay(response);
  }

  public static HomeActivity.ResultCallback create(HomeActivity activity) {
    return new HomeAboutConsumer(activity);
  }
}
