/*
 * Casts each value received in a to e_2 and hands it to QueryPhoneStatusActivity.showStatus; a
 * value of another non-null type throws ClassCastException before showStatus is called.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class QueryPhoneStatusSuccessConsumer implements com.f.a.a.q {
  private final QueryPhoneStatusActivity activity;

  private QueryPhoneStatusSuccessConsumer(QueryPhoneStatusActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(QueryPhoneStatusActivity activity) {
    return new QueryPhoneStatusSuccessConsumer(activity);
  }

  @Override
  public void a(Object value) {
    activity.showStatus(((com.a.a.e_2)value));
  }
}
