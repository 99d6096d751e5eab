/*
 * Passes each value received by a to the activity's onSelectionError after casting it to
 * Throwable; a value of any other type throws ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

final class PPPoEPayTypeErrorConsumer implements com.f.a.a.q {
  private final PPPoEPayTypeActivity activity;

  private PPPoEPayTypeErrorConsumer(PPPoEPayTypeActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(PPPoEPayTypeActivity activity) {
    return new PPPoEPayTypeErrorConsumer(activity);
  }

  @Override
  public void a(Object errorObject) {
    activity.onSelectionError((Throwable) errorObject);
  }
}
