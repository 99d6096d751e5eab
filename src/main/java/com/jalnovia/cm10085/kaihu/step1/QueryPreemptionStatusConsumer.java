/*
 * Forwards each value received in a to QueryPreemptionActivity.updateEmptyView after a Boolean
 * cast; any other non-null type throws ClassCastException before the activity is reached.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class QueryPreemptionStatusConsumer implements com.f.a.a.q {
  private final QueryPreemptionActivity activity;

  private QueryPreemptionStatusConsumer(QueryPreemptionActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(QueryPreemptionActivity activity) {
    return new QueryPreemptionStatusConsumer(activity);
  }

  @Override
  public void a(Object value) {
    activity.updateEmptyView(((Boolean)value));
  }
}
