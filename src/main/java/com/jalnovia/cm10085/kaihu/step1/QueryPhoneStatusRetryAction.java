/*
 * Stores an activity and a call when created; each n_ passes that stored call back into
 * observeQuery, so every trigger reuses the same call object instead of building a new one.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class QueryPhoneStatusRetryAction implements com.f.a.a.x {
  private final QueryPhoneStatusActivity activity;

  private final com.f.a.a.s call;

  private QueryPhoneStatusRetryAction(QueryPhoneStatusActivity activity, com.f.a.a.s call) {
    this.activity = activity;
    this.call = call;
  }

  public static com.f.a.a.x create(QueryPhoneStatusActivity activity,
      com.f.a.a.s call) {
    return new QueryPhoneStatusRetryAction(activity, call);
  }

  @Override
  public void n_() {
    activity.observeQuery(call);
  }
}
