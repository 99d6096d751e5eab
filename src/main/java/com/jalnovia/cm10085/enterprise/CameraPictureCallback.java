/*
 * Hands a value to CameraActivity.recognize after casting it to byte[]. A non-null value of any
 * other type throws ClassCastException.
 */
package com.jalnovia.cm10085.enterprise;

import com.f.a.a.q;

final class CameraPictureCallback implements q {
  private final CameraActivity activity;

  private CameraPictureCallback(CameraActivity activity) {
    this.activity = activity;
  }

  public static q create(CameraActivity activity) {
    return new CameraPictureCallback(activity);
  }

  @Override
  public void a(Object value) {
    activity.recognize((byte[]) value);
  }
}
