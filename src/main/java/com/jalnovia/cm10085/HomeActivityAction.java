/*
 * Action bound to a HomeActivity and one com.f.a.a.s value. Running n_ calls the activity's
 * subscribeNotice with that same captured value.
 */
package com.jalnovia.cm10085;

final class HomeActivityAction implements com.f.a.a.x {
  private final HomeActivity activity;

  private final com.f.a.a.s request;

  private HomeActivityAction(HomeActivity activity, com.f.a.a.s request) {
    this.activity = activity;
    this.request = request;
  }

  @Override
  public void n_() {
    activity.subscribeNotice(request);
  }

  /**
   * Each instance carries its own captured value, so a new one is needed for each value.
   */
  public static com.f.a.a.x create(HomeActivity activity, com.f.a.a.s request) {
    return new HomeActivityAction(activity, request);
  }
}
