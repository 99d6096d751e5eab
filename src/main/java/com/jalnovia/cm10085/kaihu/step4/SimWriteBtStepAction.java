/*
 * When n_() runs, calls activity.bindWriteTask with the step captured at create time. Repeated
 * calls pass the same step each time.
 */
package com.jalnovia.cm10085.kaihu.step4;

final class SimWriteBtStepAction implements com.f.a.a.x {
  private final SimWriteBtActivity activity;

  private final com.f.a.a.s step;

  private SimWriteBtStepAction(SimWriteBtActivity activity, com.f.a.a.s step) {
    this.activity = activity;
    this.step = step;
  }

  @Override
  public void n_() {
    activity.bindWriteTask(step);
  }

  public static com.f.a.a.x create(SimWriteBtActivity activity, com.f.a.a.s step) {
    return new SimWriteBtStepAction(activity, step);
  }
}
