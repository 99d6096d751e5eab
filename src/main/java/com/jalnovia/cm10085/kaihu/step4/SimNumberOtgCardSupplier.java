/*
 * Captures an activity and a SimCard so that each later call to a() returns
 * activity.createWriteRequest(card). Nothing is requested at create time, and every call to a()
 * asks the activity again with the same card.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.jalnovia.cm10085.bean.SimCard;

final class SimNumberOtgCardSupplier implements com.f.a.a.w {
  private final SimNumberOtgActivity activity;
  private final SimCard card;

  private SimNumberOtgCardSupplier(SimNumberOtgActivity activity, SimCard card) {
    this.activity = activity;
    this.card = card;
  }

  @Override
  public Object a() {
    return activity.createWriteRequest(card);
  }

  public static com.f.a.a.w create(SimNumberOtgActivity activity, SimCard card) {
    return new SimNumberOtgCardSupplier(activity, card);
  }
}
