/*
 * Passes each value received through a to MainNumberCheckActivity.navigateToSuccess after casting
 * it to Boolean; the activity decides what to do with the flag.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class MainNumberCheckStatusConsumer implements com.f.a.a.q {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckStatusConsumer(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(MainNumberCheckActivity activity) {
    return new MainNumberCheckStatusConsumer(activity);
  }

  @Override
  public void a(Object value) {
    activity.navigateToSuccess(((Boolean)value));
  }
}
