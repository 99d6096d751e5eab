/*
 * Holds a list activity, an s listener, a tariff value and an index until n_ runs, then passes all
 * of them to subscribeValueResult.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.f.a.a.s;
import com.f.a.a.x;

final class ListValueTask implements x {

  private final SelectProductListActivity activity;
  private final s listener;
  private final KuandaiTariff.Value value;
  private final int index;

  private ListValueTask(SelectProductListActivity activity, s listener, KuandaiTariff.Value value, int index) {
    this.activity = activity;
    this.listener = listener;
    this.value = value;
    this.index = index;
  }

  /**
   * Construction only stores references; no subscription starts until n_ is called.
   */
  public static x create(SelectProductListActivity activity, s listener, KuandaiTariff.Value value, int index) {
    return new ListValueTask(activity, listener, value, index);
  }

  @Override
  public void n_() {
    // Each call to n_ repeats the subscription with the same captured arguments.
    activity.subscribeValueResult(listener, value, index);
  }
}
