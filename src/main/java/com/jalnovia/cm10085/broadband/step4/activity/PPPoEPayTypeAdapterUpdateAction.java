/*
 * Implements com.f.a.a.x so that n_ calls saveSelectedPayType on the captured activity, passing
 * the PayTypeRecycleAdapter fixed at create time. Each create call pairs one activity with one
 * adapter in a new instance.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class PPPoEPayTypeAdapterUpdateAction implements com.f.a.a.x {
  private final PPPoEPayTypeActivity activity;

  private final PPPoEPayTypeActivity.PayTypeRecycleAdapter adapter;

  private PPPoEPayTypeAdapterUpdateAction(PPPoEPayTypeActivity activity,
      PPPoEPayTypeActivity.PayTypeRecycleAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  public static com.f.a.a.x create(PPPoEPayTypeActivity activity,
      PPPoEPayTypeActivity.PayTypeRecycleAdapter adapter) {
    return new PPPoEPayTypeAdapterUpdateAction(activity, adapter);
  }

  @Override
  public void n_() {
    activity.saveSelectedPayType(adapter);
  }
}
