/*
 * A Runnable that calls startPreview on the wrapped CameraViewImpl when run, so that call can be
 * handed to anything that runs a Runnable.
 */
package com.jalnovia.cm10085.enterprise;

final class CameraViewRunnable implements Runnable {
  private final CameraViewImpl impl;

  private CameraViewRunnable(CameraViewImpl impl) {
    this.impl = impl;
  }

  public static Runnable create(CameraViewImpl impl) {
    return new CameraViewRunnable(impl);
  }

  @Override
  public void run() {
    impl.startPreview();
  }
}
