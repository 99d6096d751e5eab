/*
 * Holds an activity, an index and a tariff field so that a later response, cast to e_2, reaches
 * handleFieldOptions together with the index and field it belongs to.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.a.a.e_2;
import com.jalnovia.cm10085.bean.KuandaiTariff;
import com.f.a.a.q;

final class ActivityFieldConsumer implements q {

  private final SelectProductActivity activity;
  private final int index;
  private final KuandaiTariff.Field field;

  private ActivityFieldConsumer(SelectProductActivity activity, int index, KuandaiTariff.Field field) {
    this.activity = activity;
    this.index = index;
    this.field = field;
  }

  /**
   * Builds a new instance on every call, because each one carries its own index and field; it
   * cannot be a singleton like the error handlers.
   */
  public static q create(SelectProductActivity activity, int index, KuandaiTariff.Field field) {
    return new ActivityFieldConsumer(activity, index, field);
  }

  @Override
  public void a(Object response) {
    activity.handleFieldOptions(index, field, (e_2) response);
  }
}
