/*
 * Routes the value given to a to KaiHu.notifyFailure, together with the stored callback and
 * activity. It differs from ActivityErrorConsumer only in which KaiHu method it calls.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

final class ActivityThrowableConsumer implements com.f.a.a.q {
  private final KaiHu.ResultCallback owner;
  private final Activity activity;

  private ActivityThrowableConsumer(KaiHu.ResultCallback owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  public static com.f.a.a.q create(KaiHu.ResultCallback owner, Activity activity) {
    return new ActivityThrowableConsumer(owner, activity);
  }

  @Override
  public void a(Object error) {
    // The cast fails with ClassCastException for a non-Throwable argument.
    KaiHu.notifyFailure(owner, activity, (Throwable) error);
  }
}
