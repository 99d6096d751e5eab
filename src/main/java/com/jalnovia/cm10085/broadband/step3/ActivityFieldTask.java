/*
 * Holds an activity, an s listener, an index and a tariff field until n_ runs, then hands all four
 * to subscribeFieldResult.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.f.a.a.s;
import com.f.a.a.x;

final class ActivityFieldTask implements x {

  private final SelectProductActivity activity;
  private final s listener;
  private final int index;
  private final KuandaiTariff.Field field;

  private ActivityFieldTask(SelectProductActivity activity, s listener, int index, KuandaiTariff.Field field) {
    this.activity = activity;
    this.listener = listener;
    this.index = index;
    this.field = field;
  }

  /**
   * Creating the task subscribes nothing, because the activity is reached only when n_ is called.
   */
  public static x create(SelectProductActivity activity, s listener, int index, KuandaiTariff.Field field) {
    return new ActivityFieldTask(activity, listener, index, field);
  }

  @Override
  public void n_() {
    // Each call to n_ repeats the subscribeFieldResult call with the same captured arguments.
    activity.subscribeFieldResult(listener, index, field);
  }
}
