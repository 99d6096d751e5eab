package com.jalnovia.cm10085.kaihu.step1;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Casts each value to Boolean and passes it to updateEmptyView. A null value is cast without error
 * and handed on unchanged.
 */
final class QueryPreemptionStatusConsumer implements com.f.a.a.q {
  private final QueryPreemptionActivity activity;

  private QueryPreemptionStatusConsumer(QueryPreemptionActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(QueryPreemptionActivity activity) {
    return new QueryPreemptionStatusConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object value) {
    QueryPreemptionActivity.updateEmptyView(activity, ((Boolean)value));
  }
}
