package com.jalnovia.cm10085.testing;

import android.hardware.Camera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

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

    /** A phone's back (0) and front (1) cameras, whose picture is stubs/data/camera.jpg. */
    public static void attachBackAndFront() throws IOException {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        jpeg = Files.readAllBytes(Paths.get("stubs/data/camera.jpg"));
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpegCallback) {
        if (shutter != null) shutter.onShutter();
        if (raw != null) raw.onPictureTaken(new byte[0], camera);
        if (jpegCallback != null) jpegCallback.onPictureTaken(jpeg, camera);
    }
}
