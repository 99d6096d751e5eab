/*
 * Holds an activity and a call captured in create; each n_ passes that same call to handleRequest,
 * so repeated triggers work on one call object rather than a fresh one.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class QueryPreemptionReloadAction implements com.f.a.a.x {
  private final QueryPreemptionActivity activity;

  private final com.f.a.a.s call;

  private QueryPreemptionReloadAction(QueryPreemptionActivity activity, com.f.a.a.s call) {
    this.activity = activity;
    this.call = call;
  }

  public static com.f.a.a.x create(QueryPreemptionActivity activity, com.f.a.a.s call) {
    return new QueryPreemptionReloadAction(activity, call);
  }

  @Override
  public void n_() {
    activity.handleRequest(call);
  }
}
