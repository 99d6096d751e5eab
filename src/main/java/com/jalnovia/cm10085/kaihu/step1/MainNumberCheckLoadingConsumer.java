/*
 * Routes each value passed to a into MainNumberCheckActivity.onSmsSent as a Boolean; any other
 * non-null type makes the cast throw ClassCastException before onSmsSent runs.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class MainNumberCheckLoadingConsumer implements com.f.a.a.q {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckLoadingConsumer(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(MainNumberCheckActivity activity) {
    return new MainNumberCheckLoadingConsumer(activity);
  }

  @Override
  public void a(Object value) {
    activity.onSmsSent(((Boolean)value));
  }
}
