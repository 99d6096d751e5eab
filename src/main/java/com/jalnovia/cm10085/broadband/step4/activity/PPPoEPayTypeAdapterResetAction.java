/*
 * Implements com.f.a.a.x by calling refreshAdapter on the activity with the adapter captured at
 * create time, so n_ always acts on that same PayTypeRecycleAdapter instance. Each create call
 * returns a new object holding both references.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class PPPoEPayTypeAdapterResetAction implements com.f.a.a.x {
  private final PPPoEPayTypeActivity activity;

  private final PPPoEPayTypeActivity.PayTypeRecycleAdapter adapter;

  private PPPoEPayTypeAdapterResetAction(PPPoEPayTypeActivity activity,
      PPPoEPayTypeActivity.PayTypeRecycleAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  public static com.f.a.a.x create(PPPoEPayTypeActivity activity,
      PPPoEPayTypeActivity.PayTypeRecycleAdapter adapter) {
    return new PPPoEPayTypeAdapterResetAction(activity, adapter);
  }

  @Override
  public void n_() {
    activity.refreshAdapter(adapter);
  }
}
