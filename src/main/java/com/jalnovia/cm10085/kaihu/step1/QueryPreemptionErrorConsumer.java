/*
 * Casts each value arriving through a to Throwable and passes it to
 * QueryPreemptionActivity.handleError; other non-null input throws ClassCastException first.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class QueryPreemptionErrorConsumer implements com.f.a.a.q {
  private final QueryPreemptionActivity activity;

  private QueryPreemptionErrorConsumer(QueryPreemptionActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(QueryPreemptionActivity activity) {
    return new QueryPreemptionErrorConsumer(activity);
  }

  @Override
  public void a(Object value) {
    activity.handleError(((Throwable)value));
  }
}
