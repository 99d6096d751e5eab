/*
 * q implementation bound to one activity; a casts the value to Throwable and forwards it to
 * handleError, and a value of another type raises ClassCastException.
 */
package com.jalnovia.cm10085.kaihu.step1;

import com.f.a.a.q;

final class MainNumberCheckErrorHandler implements q {
  private final MainNumberCheckActivity activity;

  private MainNumberCheckErrorHandler(MainNumberCheckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object value) {
    activity.handleError((Throwable) value);
  }

  public static q create(MainNumberCheckActivity activity) {
    return new MainNumberCheckErrorHandler(activity);
  }
}
