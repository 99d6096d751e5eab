/*
 * Holds an activity, a completion object and a result callback, and hands all three to
 * KaiHu.bindSubmitCallbacks when n_ runs. Instances come only from create.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

final class KaiHuAccessTask2 implements com.f.a.a.x {
  private final Activity activity;
  private final com.f.a.a.s completion;
  private final KaiHu.ResultCallback owner;

  private KaiHuAccessTask2(Activity activity, com.f.a.a.s completion,
      KaiHu.ResultCallback owner) {
    this.activity = activity;
    this.completion = completion;
    this.owner = owner;
  }

  public static com.f.a.a.x create(Activity activity, com.f.a.a.s completion,
      KaiHu.ResultCallback owner) {
    return new KaiHuAccessTask2(activity, completion, owner);
  }

  @Override
  public void n_() {
    KaiHu.bindSubmitCallbacks(activity, completion, owner);
  }
}
