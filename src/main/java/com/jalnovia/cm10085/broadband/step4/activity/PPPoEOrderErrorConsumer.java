/*
 * Implements com.h.a.a.i.a_2 by handing each com.a.a.e_2 value received by a, unchanged, to the
 * activity's onSignSuccess. create builds a new instance per call.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class PPPoEOrderErrorConsumer implements com.h.a.a.i.a_2 {
  private final PPPoEElectronicOrderActivity activity;

  private PPPoEOrderErrorConsumer(PPPoEElectronicOrderActivity activity) {
    this.activity = activity;
  }

  public static com.h.a.a.i.a_2 create(PPPoEElectronicOrderActivity activity) {
    return new PPPoEOrderErrorConsumer(activity);
  }

  @Override
  public void a(com.a.a.e_2 jsonObject) {
    activity.onSignSuccess(jsonObject);
  }
}
