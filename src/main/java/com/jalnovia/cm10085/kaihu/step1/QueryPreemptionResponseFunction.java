/*
 * Unlike the singleton mapping functions, this one holds an activity because parseResponse is
 * called on it; a_ casts its input to e_2 and returns parseResponse's result.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class QueryPreemptionResponseFunction implements com.f.a.a.g_2 {
  private final QueryPreemptionActivity activity;

  private QueryPreemptionResponseFunction(QueryPreemptionActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.g_2 create(QueryPreemptionActivity activity) {
    return new QueryPreemptionResponseFunction(activity);
  }

  @Override
  public Object a_(Object value) {
    return activity.parseResponse(((com.a.a.e_2)value));
  }
}
