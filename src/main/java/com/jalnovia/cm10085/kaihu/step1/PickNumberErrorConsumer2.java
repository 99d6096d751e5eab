/*
 * q bound to one PickNumberActivity; a casts its value to Throwable and passes it to showError,
 * and a value of another type raises ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.f.a.a.q;

final class PickNumberErrorConsumer2 implements q {
  private final PickNumberActivity activity;

  private PickNumberErrorConsumer2(PickNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object value) {
    activity.showError((Throwable) value);
  }

  public static q create(PickNumberActivity activity) {
    return new PickNumberErrorConsumer2(activity);
  }
}
