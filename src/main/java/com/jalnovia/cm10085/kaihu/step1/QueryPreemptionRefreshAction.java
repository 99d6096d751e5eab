/*
 * Each n_ call makes QueryPreemptionActivity run updateQueryEnabled; the only state is the
 * activity reference captured in create.
 */
package com.jalnovia.cm10085.kaihu.step1;


final class QueryPreemptionRefreshAction implements com.f.a.a.x {
  private final QueryPreemptionActivity activity;

  private QueryPreemptionRefreshAction(QueryPreemptionActivity activity) {
    this.activity = activity;
  }

  public static com.f.a.a.x create(QueryPreemptionActivity activity) {
    return new QueryPreemptionRefreshAction(activity);
  }

  @Override
  public void n_() {
    activity.updateQueryEnabled();
  }
}
