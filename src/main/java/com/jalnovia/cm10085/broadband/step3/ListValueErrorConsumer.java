/*
 * Holds a list activity, a tariff value and an index so that a received error, cast to Throwable,
 * reaches handleValueError with the value and index it concerns.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.f.a.a.q;

final class ListValueErrorConsumer implements q {

  private final SelectProductListActivity activity;
  private final KuandaiTariff.Value value;
  private final int index;

  private ListValueErrorConsumer(SelectProductListActivity activity, KuandaiTariff.Value value, int index) {
    this.activity = activity;
    this.value = value;
    this.index = index;
  }

  /**
   * Usually created with the same value and index as the matching ListValueConsumer.
   */
  public static q create(SelectProductListActivity activity, KuandaiTariff.Value value, int index) {
    return new ListValueErrorConsumer(activity, value, index);
  }

  @Override
  public void a(Object error) {
    activity.handleValueError(value, index, (Throwable) error);
  }
}
