/*
 * Defers activity.subscribeResult(source) until n_() is called. source is fixed at create time, so
 * every call passes the activity the same object.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class SimNumberOtgStepAction implements com.f.a.a.x {
  private final SimNumberOtgActivity activity;
  private final com.f.a.a.s source;

  private SimNumberOtgStepAction(SimNumberOtgActivity activity, com.f.a.a.s source) {
    this.activity = activity;
    this.source = source;
  }

  @Override
  public void n_() {
    activity.subscribeResult(source);
  }

  public static com.f.a.a.x create(SimNumberOtgActivity activity, com.f.a.a.s source) {
    return new SimNumberOtgStepAction(activity, source);
  }
}
