package com.jalnovia.cm10085;

import android.hardware.Camera;

final class ShootPictureCallback implements Camera.PictureCallback {
  private final ShootActivity activity;

  private ShootPictureCallback(ShootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPictureTaken(byte[] data, Camera camera) {
    // Forwards every picture result, with the camera that produced it, to the activity's handler along
    // with the activity.
    activity.onPictureTaken(data, camera);
  }

  public static Camera.PictureCallback create(ShootActivity activity) {
    return new ShootPictureCallback(activity);
  }
}
