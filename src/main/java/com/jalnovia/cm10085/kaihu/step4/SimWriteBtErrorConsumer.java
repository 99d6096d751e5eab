/*
 * Hands each value received by a(Object) to activity.onWriteFailed after a cast to Throwable. Any
 * other type makes the cast throw ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class SimWriteBtErrorConsumer implements com.f.a.a.q {
  private final SimWriteBtActivity activity;

  private SimWriteBtErrorConsumer(SimWriteBtActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object error) {
    activity.onWriteFailed((java.lang.Throwable) error);
  }

  public static com.f.a.a.q create(SimWriteBtActivity activity) {
    return new SimWriteBtErrorConsumer(activity);
  }
}
