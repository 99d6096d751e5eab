/*
 * Action bound to a SettingActivity and one com.f.a.a.s value. Running n_ calls subscribeLogout
 * with that same captured value, so each instance serves one value.
 */
package com.jalnovia.cm10085;

final class SettingLoadAction implements com.f.a.a.x {
  private final SettingActivity activity;
  private final com.f.a.a.s request;

  private SettingLoadAction(SettingActivity activity, com.f.a.a.s request) {
    this.activity = activity;
    this.request = request;
  }

  @Override
  public void n_() {
    activity.subscribeLogout(request);
  }

  public static com.f.a.a.x create(SettingActivity activity, com.f.a.a.s request) {
    return new SettingLoadAction(activity, request);
  }
}
