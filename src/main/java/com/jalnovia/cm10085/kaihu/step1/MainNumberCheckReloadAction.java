/*
 * Captures an activity together with a call object in create, and on every n_ hands that same call
 * to subscribeSendSms, so each trigger passes the identical call rather than a new one.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class MainNumberCheckReloadAction implements com.f.a.a.x {
  private final MainNumberCheckActivity activity;

  private final com.f.a.a.s call;

  private MainNumberCheckReloadAction(MainNumberCheckActivity activity, com.f.a.a.s call) {
    this.activity = activity;
    this.call = call;
  }

  public static com.f.a.a.x create(MainNumberCheckActivity activity,
      com.f.a.a.s call) {
    return new MainNumberCheckReloadAction(activity, call);
  }

  @Override
  public void n_() {
    activity.subscribeSendSms(call);
  }
}
