/*
 * Forwards each value received through a to MainNumberCheckActivity.handleError after casting it
 * to Throwable; a value of any other non-null type fails with ClassCastException before the
 * activity is called.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class MainNumberCheckErrorConsumer implements com.f.a.a.q {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckErrorConsumer(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(MainNumberCheckActivity activity) {
    return new MainNumberCheckErrorConsumer(activity);
  }

  @Override
  public void a(Object value) {
    activity.handleError(((Throwable)value));
  }
}
