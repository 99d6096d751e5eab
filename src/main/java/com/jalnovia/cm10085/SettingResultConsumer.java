/*
 * Callback whose a casts the incoming object to com.a.a.e_2 and passes it to
 * SettingActivity.onLogoutError. Any other type throws ClassCastException.
 */
package com.jalnovia.cm10085;

final class SettingResultConsumer implements com.f.a.a.q {
  private final SettingActivity activity;

  private SettingResultConsumer(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object obj) {
    activity.onLogoutError((com.a.a.e_2) obj);
  }

  public static com.f.a.a.q create(SettingActivity activity) {
    return new SettingResultConsumer(activity);
  }
}
