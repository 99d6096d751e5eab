/*
 * q bound to one PickNumberActivity; a casts the incoming value to Boolean and hands it to
 * onVerified, and a value of another type raises ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.f.a.a.q;

final class PickNumberBooleanConsumer implements q {
  private final PickNumberActivity activity;

  private PickNumberBooleanConsumer(PickNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object value) {
    activity.onVerified((Boolean) value);
  }

  public static q create(PickNumberActivity activity) {
    return new PickNumberBooleanConsumer(activity);
  }
}
