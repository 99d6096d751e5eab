/*
 * Delivers each value received through a to QueryPhoneStatusActivity.showError after casting it to
 * Throwable; other non-null types fail with ClassCastException before showError runs.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class QueryPhoneStatusErrorConsumer implements com.f.a.a.q {
  private final QueryPhoneStatusActivity activity;

  private QueryPhoneStatusErrorConsumer(QueryPhoneStatusActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(QueryPhoneStatusActivity activity) {
    return new QueryPhoneStatusErrorConsumer(activity);
  }

  @Override
  public void a(Object value) {
    activity.showError(((Throwable)value));
  }
}
