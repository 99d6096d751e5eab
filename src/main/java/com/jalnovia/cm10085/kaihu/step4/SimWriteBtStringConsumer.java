/*
 * Casts each value given to a(Object) to String and shows it through activity.showWriteError. A
 * non-String value throws ClassCastException at the cast.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class SimWriteBtStringConsumer implements com.f.a.a.q {
  private final SimWriteBtActivity activity;

  private SimWriteBtStringConsumer(SimWriteBtActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object value) {
    activity.showWriteError((java.lang.String) value);
  }

  public static com.f.a.a.q create(SimWriteBtActivity activity) {
    return new SimWriteBtStringConsumer(activity);
  }
}
