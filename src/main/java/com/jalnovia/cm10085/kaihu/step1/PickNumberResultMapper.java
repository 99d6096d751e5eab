/*
 * Unlike the shared CheckResultMapper, each instance holds one PickNumberActivity. a_ casts the
 * input to e_2 and returns that activity's parseCheckResponse result, so a value of another type
 * raises ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.a.a.e_2;
import com.f.a.a.g_2;

final class PickNumberResultMapper implements g_2 {
  private final PickNumberActivity activity;

  private PickNumberResultMapper(PickNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public Object a_(Object value) {
    return activity.parseCheckResponse((e_2) value);
  }

  public static g_2 create(PickNumberActivity activity) {
    return new PickNumberResultMapper(activity);
  }
}
