/*
 * Holds an activity, an s listener and a list until n_ runs, then calls subscribeSubmit with the
 * listener and the list.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.f.a.a.s;
import com.f.a.a.x;

import java.util.List;

final class ActivityListTask implements x {

  private final SelectProductActivity activity;
  private final s listener;
  private final List list;

  private ActivityListTask(SelectProductActivity activity, s listener, List list) {
    this.activity = activity;
    this.listener = listener;
    this.list = list;
  }

  public static x create(SelectProductActivity activity, s listener, List list) {
    return new ActivityListTask(activity, listener, list);
  }

  @Override
  public void n_() {
    // Nothing is subscribed when the task is created; it happens here, on each call to n_.
    activity.subscribeSubmit(listener, list);
  }
}
