/*
 * Captures a PickNumberActivity and an s source at create time. n_ passes that final source to
 * subscribeVerify, so each call on one instance hands over the same source.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.f.a.a.s;
import com.f.a.a.x;

final class PickNumberDispatchAction implements x {
  private final PickNumberActivity activity;

  private final s source;

  private PickNumberDispatchAction(PickNumberActivity activity, s source) {
    this.activity = activity;
    this.source = source;
  }

  @Override
  public void n_() {
    activity.subscribeVerify(source);
  }

  public static x create(PickNumberActivity activity, s source) {
    return new PickNumberDispatchAction(activity, source);
  }
}
