/*
 * Holds an activity, a completion object and a Runnable, and hands all three to
 * KaiHu.bindRunnableCallbacks when n_ runs. Instances come only from create, because the
 * constructor is private.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

final class RunnableTask implements com.f.a.a.x {
  private final Activity activity;
  private final com.f.a.a.s completion;
  private final Runnable action;

  private RunnableTask(Activity activity, com.f.a.a.s completion, Runnable action) {
    this.activity = activity;
    this.completion = completion;
    this.action = action;
  }

  public static com.f.a.a.x create(Activity activity, com.f.a.a.s completion, Runnable action) {
    return new RunnableTask(activity, completion, action);
  }

  @Override
  public void n_() {
    KaiHu.bindRunnableCallbacks(activity, completion, action);
  }
}
