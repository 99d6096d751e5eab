package com.jalnovia.cm10085.testing;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Test shadow: Robolectric's ShadowCamera, except that takePicture hands the JPEG callback the
 * bytes in {@link #jpeg} (the stock shadow hands back an empty array). Use with
 * {@code @Config(shadows = JpegShadowCamera.class)} and set jpeg, e.g. to the bytes of
 * stubs/data/camera.jpg (800x600, the picture size the app picks from the shadow's defaults).
 */
@Implements(Camera.class)
public class JpegShadowCamera extends ShadowCamera {
    public static byte[] jpeg = new byte[0];

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpegCallback) {
        if (shutter != null) shutter.onShutter();
        if (raw != null) raw.onPictureTaken(new byte[0], camera);
        if (jpegCallback != null) jpegCallback.onPictureTaken(jpeg, camera);
    }
}
