/*
 * Bridges the error callback a of com.f.a.a.q to KaiHu.notifyOpenFailure, passing along the result
 * callback and activity captured by create.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

final class ActivityErrorConsumer implements com.f.a.a.q {
  private final KaiHu.ResultCallback owner;
  private final Activity activity;

  private ActivityErrorConsumer(KaiHu.ResultCallback owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  public static com.f.a.a.q create(KaiHu.ResultCallback owner, Activity activity) {
    return new ActivityErrorConsumer(owner, activity);
  }

  @Override
  public void a(Object error) {
    // The cast throws ClassCastException if anything other than a Throwable arrives.
    KaiHu.notifyOpenFailure(owner, activity, (Throwable) error);
  }
}
