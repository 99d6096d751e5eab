/*
 * Holds an activity, a completion object and a result callback, and hands all three to
 * KaiHu.bindOpenCallbacks when its n_ method runs. Instances come only from create.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

final class KaiHuAccessTask implements com.f.a.a.x {
  private final Activity activity;
  private final com.f.a.a.s completion;
  private final KaiHu.ResultCallback owner;

  private KaiHuAccessTask(Activity activity, com.f.a.a.s completion,
      KaiHu.ResultCallback owner) {
    this.activity = activity;
    this.completion = completion;
    this.owner = owner;
  }

  public static com.f.a.a.x create(Activity activity, com.f.a.a.s completion,
      KaiHu.ResultCallback owner) {
    return new KaiHuAccessTask(activity, completion, owner);
  }

  @Override
  public void n_() {
    KaiHu.bindOpenCallbacks(activity, completion, owner);
  }
}
