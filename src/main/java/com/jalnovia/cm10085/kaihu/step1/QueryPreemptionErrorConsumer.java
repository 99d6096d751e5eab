package com.jalnovia.cm10085.kaihu.step1;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Casts each value to Throwable and forwards it to handleError for the stored activity.
 */
final class QueryPreemptionErrorConsumer implements com.f.a.a.q {
  private final QueryPreemptionActivity activity;

  private QueryPreemptionErrorConsumer(QueryPreemptionActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.q create(QueryPreemptionActivity activity) {
    return new QueryPreemptionErrorConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a(Object value) {
    QueryPreemptionActivity.handleError(activity, ((Throwable)value));
  }
}
