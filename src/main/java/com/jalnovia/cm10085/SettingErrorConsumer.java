/*
 * Callback whose a casts the incoming object to Throwable and hands it to
 * SettingActivity.showError. Any other type throws ClassCastException.
 */
package com.jalnovia.cm10085;

final class SettingErrorConsumer implements com.f.a.a.q {
  private final SettingActivity activity;

  private SettingErrorConsumer(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object obj) {
    activity.showError((Throwable) obj);
  }

  public static com.f.a.a.q create(SettingActivity activity) {
    return new SettingErrorConsumer(activity);
  }
}
