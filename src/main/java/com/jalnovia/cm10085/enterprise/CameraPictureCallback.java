package com.jalnovia.cm10085.enterprise;

import com.taskflow.core.callback.Consumer;

/**
 * Casts the delivered value to byte[] for recognize. A non-null value of another type throws
 * ClassCastException.
 */
final class CameraPictureCallback implements Consumer {
  private final CameraActivity activity;

  private CameraPictureCallback(CameraActivity activity) {
    this.activity = activity;
  }

  public static Consumer create(CameraActivity activity) {
    return new CameraPictureCallback(activity);
  }

  @Override
  public void accept(Object value) {
    activity.recognize((byte[]) value);
  }
}
