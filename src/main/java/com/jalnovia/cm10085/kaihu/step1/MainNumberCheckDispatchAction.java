/*
 * Holds an activity and an s source captured by create. n_ passes that same final source to
 * activity.subscribeSendSms, so every call on one instance uses the same source.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.f.a.a.s;
import com.f.a.a.x;

final class MainNumberCheckDispatchAction implements x {
  private final MainNumberCheckActivity activity;

  private final s source;

  private MainNumberCheckDispatchAction(MainNumberCheckActivity activity, s source) {
    this.activity = activity;
    this.source = source;
  }

  @Override
  public void n_() {
    activity.subscribeSendSms(source);
  }

  public static x create(MainNumberCheckActivity activity, s source) {
    return new MainNumberCheckDispatchAction(activity, source);
  }
}
