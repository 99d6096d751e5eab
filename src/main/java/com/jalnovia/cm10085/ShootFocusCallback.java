/*
 * Camera auto-focus callback that forwards each result, the success flag and the camera, to
 * onAutoFocus on the ShootActivity captured at creation. It adds no logic of its own.
 */
package com.jalnovia.cm10085;

import android.hardware.Camera;

final class ShootFocusCallback implements Camera.AutoFocusCallback {
  private final ShootActivity activity;

  private ShootFocusCallback(ShootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    activity.onAutoFocus(success, camera);
  }

  public static Camera.AutoFocusCallback create(ShootActivity activity) {
    return new ShootFocusCallback(activity);
  }
}
