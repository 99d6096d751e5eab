/*
 * Passes each camera preview frame, together with the Camera that produced it, to
 * CameraViewImpl.captureFrame. create wraps the view implementation as an Android
 * Camera.PreviewCallback.
 */
package com.jalnovia.cm10085.enterprise;

import android.hardware.Camera;

final class CameraPreviewCallback implements Camera.PreviewCallback {
  private final CameraViewImpl impl;

  private CameraPreviewCallback(CameraViewImpl impl) {
    this.impl = impl;
  }

  public static Camera.PreviewCallback create(CameraViewImpl impl) {
    return new CameraPreviewCallback(impl);
  }

  @Override
  public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
    impl.captureFrame(data, camera);
  }
}
