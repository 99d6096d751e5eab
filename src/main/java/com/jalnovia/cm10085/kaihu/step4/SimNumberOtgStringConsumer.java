/*
 * Passes each value given to a(Object) to activity.onWriteSuccess as a String. A non-String value
 * fails the cast with ClassCastException, while null passes through.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class SimNumberOtgStringConsumer implements com.f.a.a.q {
  private final SimNumberOtgActivity activity;

  private SimNumberOtgStringConsumer(SimNumberOtgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object value) {
    activity.onWriteSuccess((java.lang.String) value);
  }

  public static com.f.a.a.q create(SimNumberOtgActivity activity) {
    return new SimNumberOtgStringConsumer(activity);
  }
}
