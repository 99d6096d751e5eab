package com.jalnovia.cm10085.enterprise;

import com.f.a.a.x;

/**
 * x whose run asks the camera activity to recognize its current image.
 */
final class CameraActivityListener implements x {
  private final CameraActivity activity;

  private CameraActivityListener(CameraActivity activity) {
    this.activity = activity;
  }

  public static x create(CameraActivity activity) {
    return new CameraActivityListener(activity);
  }

  @Override
  public void n_() {
    activity.recognizeCurrentImage();
  }
}
