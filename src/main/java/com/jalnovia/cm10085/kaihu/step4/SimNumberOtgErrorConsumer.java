/*
 * Passes each value given to a(Object) to activity.onWriteError after a cast to Throwable. A value
 * of any other type makes the cast throw ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class SimNumberOtgErrorConsumer implements com.f.a.a.q {
  private final SimNumberOtgActivity activity;

  private SimNumberOtgErrorConsumer(SimNumberOtgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object error) {
    activity.onWriteError((java.lang.Throwable) error);
  }

  public static com.f.a.a.q create(SimNumberOtgActivity activity) {
    return new SimNumberOtgErrorConsumer(activity);
  }
}
