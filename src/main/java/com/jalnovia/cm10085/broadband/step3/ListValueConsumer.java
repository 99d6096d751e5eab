/*
 * Holds a list activity, a tariff value and an index so that a later response, cast to e_2,
 * reaches handleValueChildren along with the value and index it was requested for.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.a.a.e_2;
import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.f.a.a.q;

final class ListValueConsumer implements q {

  private final SelectProductListActivity activity;
  private final KuandaiTariff.Value value;
  private final int index;

  private ListValueConsumer(SelectProductListActivity activity, KuandaiTariff.Value value, int index) {
    this.activity = activity;
    this.value = value;
    this.index = index;
  }

  /**
   * Builds one instance per value and index pair; instances are not shared.
   */
  public static q create(SelectProductListActivity activity, KuandaiTariff.Value value, int index) {
    return new ListValueConsumer(activity, value, index);
  }

  @Override
  public void a(Object response) {
    activity.handleValueChildren(value, index, (e_2) response);
  }
}
