package com.jalnovia.cm10085.enterprise;

import com.taskflow.core.callback.Action;

/**
 * Action whose run asks the camera activity to recognize its current image.
 */
final class CameraActivityListener implements Action {
  private final CameraActivity activity;

  private CameraActivityListener(CameraActivity activity) {
    this.activity = activity;
  }

  public static Action create(CameraActivity activity) {
    return new CameraActivityListener(activity);
  }

  @Override
  public void run() {
    activity.recognizeCurrentImage();
  }
}
