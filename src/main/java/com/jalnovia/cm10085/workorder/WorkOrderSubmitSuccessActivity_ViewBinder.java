/*
 * Creates the WorkOrderSubmitSuccessActivityBinding for a WorkOrderSubmitSuccessActivity; bind
 * forwards to the named method, and the returned Unbinder detaches the done listener.
 */
package com.jalnovia.cm10085.workorder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkOrderSubmitSuccessActivity_ViewBinder implements ViewBinder<WorkOrderSubmitSuccessActivity> {
  @Override public Unbinder bind(Finder finder, WorkOrderSubmitSuccessActivity target,
      Object source) {
    return bindWorkOrderSubmitSuccessActivity(finder, target, source);
  }

  public Unbinder bindWorkOrderSubmitSuccessActivity(Finder finder,
      WorkOrderSubmitSuccessActivity target, Object source) {
    return new WorkOrderSubmitSuccessActivityBinding<>(target, finder, source);
  }
}
