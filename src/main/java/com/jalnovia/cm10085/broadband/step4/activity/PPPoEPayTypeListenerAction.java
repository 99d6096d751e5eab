/*
 * Holds an activity and a com.f.a.a.s value given to create; when n_ runs, it passes that value to
 * the activity's bindDoneButton. Each create call returns a new instance with its own pair.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class PPPoEPayTypeListenerAction implements com.f.a.a.x {
  private final PPPoEPayTypeActivity activity;

  private final com.f.a.a.s listener;

  private PPPoEPayTypeListenerAction(PPPoEPayTypeActivity activity, com.f.a.a.s listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public static com.f.a.a.x create(PPPoEPayTypeActivity activity, com.f.a.a.s listener) {
    return new PPPoEPayTypeListenerAction(activity, listener);
  }

  @Override
  public void n_() {
    activity.bindDoneButton(listener);
  }
}
