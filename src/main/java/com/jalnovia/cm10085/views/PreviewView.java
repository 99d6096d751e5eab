/*
 * SurfaceView that shows a preview from the legacy Camera API, with its lifecycle driven by the
 * surface callbacks. surfaceCreated opens the front or back camera and sets JPEG output, focus
 * mode and sizes; surfaceChanged starts the preview and re-arms the frame callback;
 * surfaceDestroyed stops and releases the camera. The cached parameters field is what setFlashOn
 * and configureParameters write back to the camera. setUseFrontCamera switches cameras by
 * detaching and re-attaching the view, which replays that destroy/create cycle. The parent must be
 * a PreviewFrameLayout, since configureParameters casts it to set the aspect ratio.
 */
package com.jalnovia.cm10085.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalnovia.cm10085.App;

import java.io.IOException;
import java.util.List;

/**
 * 自定义相机视图
 */
@SuppressWarnings("deprecation")
public class PreviewView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Starts as the first supported flash mode; getNextFlashMode reads it but nothing shown here
     * changes it afterwards.
     */
    private String currentFlashMode;

    /**
     * Copy taken in surfaceCreated; changes to it reach the camera only through setParameters.
     */
    private Camera.Parameters parameters;

    private Camera camera;

    /**
     * Null until supportsAutoFocus first runs with an open camera, then fixed for the life of this
     * view.
     */
    private Boolean autoFocusSupported;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PreviewView(Context context) {
        super(context);
        init();
    }

    /**
     * -1 means no camera with that facing was found by findCameraIds.
     */
    int frontCameraId = -1;
    int backCameraId = -1;
    boolean useFrontCamera = false;

    private void init() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setKeepScreenOn(true);
        findCameraIds();
    }

    /**
     * When several cameras share a facing, the one with the highest index wins.
     */
    private void findCameraIds() {
        // 查找前置和后置摄像头
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (null != camera) {
            camera.startPreview();
            if (frameCallback != null) requestNextFrame();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If openCamera left camera null, the next call fails and lands in the
            // RuntimeException branch below, so the hosting Activity is finished.
            openCamera();
            camera.setPreviewDisplay(holder);
            // Rotates the preview for a portrait screen; picture data is not rotated by this call.
            camera.setDisplayOrientation(90);
            currentFlashMode = getDefaultFlashMode();
            parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Auto focus is preferred, macro is the fallback, and otherwise the camera's current
            // focus mode is kept.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                if (!Camera.Parameters.FOCUS_MODE_AUTO
                        .equals(parameters.getFocusMode())) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                if (!Camera.Parameters.FOCUS_MODE_MACRO
                        .equals(parameters.getFocusMode())) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                }
            }
            configureParameters();
        } catch (RuntimeException e) {
            Toast.makeText(getContext(), "相机打开失败 :(",
                    Toast.LENGTH_LONG).show();
            ((Activity) getContext()).finish();
        } catch (IOException e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Sizes are landscape, so they are compared with long/short of the target. For a 1080x1920
     * screen the target is height 1080 at ratio 1.778, so 1920x1080 (height difference 0) beats
     * 1280x720 (difference 360).
     */
    Camera.Size getOptimalSize(List<Camera.Size> sizes, int iw, int ih) {
        if (sizes == null || sizes.size() == 0) {
            return null;
        }

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = Math.min(iw, ih);
        double targetRatio = Math.max(iw, ih);
        targetRatio = targetRatio / targetHeight;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {

            if (Math.abs((double) size.width / size.height - targetRatio) > 0.001)
                continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            Log.e("10085", "No preview size match the aspect ratio");
            minDiff = Double.MAX_VALUE;
            // Fallback keeps the closest ratio; since only a larger difference is skipped, a later
            // size with an equal difference replaces an earlier one.
            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / size.height;
                if (Math.abs(ratio - targetRatio) > minDiff)
                    continue;
                optimalSize = size;
                minDiff = Math.abs(ratio - targetRatio);
            }
        }

        return optimalSize;
    }

    /**
     * Releases any open camera before opening the new one; when the wanted facing is missing it
     * only shows a message and leaves camera as it was.
     */
    void openCamera() {
        if (useFrontCamera) {
            if (frontCameraId == -1) {
                App.showMessage("不支持前置摄像头");
            } else {
                if (null != camera) {
                    camera.stopPreview();
                    camera.release();
                }
                camera = Camera.open(frontCameraId);
            }
        } else {
            if (backCameraId == -1) {
                App.showMessage("不支持后置摄像头");
            } else {
                if (null != camera) {
                    camera.stopPreview();
                    camera.release();
                }
                camera = Camera.open(backCameraId);
            }
        }
    }

    /**
     * Without auto or macro focus the callback is never called; only the current mode is logged.
     */
    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (supportsAutoFocus()) {
            try {
                camera.autoFocus(callback);
            } catch (Exception e) {
                Log.d("10085", e.getMessage());
            }
        } else {
            Camera.Parameters params = camera.getParameters();
            Log.d("10085", "focusMode:" + params.getFocusMode());
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        try {
            // Null shutter and raw callbacks mean only the JPEG data reaches callback.
            camera.takePicture(null, null, callback);
        } catch (Exception e) {
            Log.d("10085", e.getMessage());
        }
    }

    /**
     * Returns true when a mode was applied. Turning on prefers torch over on, and turning off
     * works whenever any flash mode is listed; false means no camera, no flash modes, or no usable
     * on-mode.
     */
    public boolean setFlashOn(boolean bool) {
        if (camera != null) {
            List<String> modes = camera.getParameters()
                    .getSupportedFlashModes();
            if (modes != null) {
                if (bool) {
                    if (modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        parameters
                                .setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        return true;
                    } else if (modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        parameters
                                .setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        camera.setParameters(parameters);
                        return true;
                    }
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires surfaceCreated to have filled parameters and the view to sit in a
     * PreviewFrameLayout. Both preview and picture sizes are fitted to the screen size through
     * getOptimalSize.
     */
    public void configureParameters() {
        if (parameters == null) {
            return;
        }

        // 得到最佳预览尺寸
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size optimalPreviewSize = getOptimalSize(previewSizes,
                App.getScreenWidth(), App.getScreenHeight());
        parameters.setPreviewSize(optimalPreviewSize.width,
                optimalPreviewSize.height);

        // 调整显示比例。
        double ratio = (double) optimalPreviewSize.width
                / optimalPreviewSize.height;
        ((PreviewFrameLayout) getParent()).setAspectRatio(ratio);

        // 得到最佳尺寸保存图片
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size optimalPictureSize = getOptimalSize(pictureSizes,
                App.getScreenWidth(), App.getScreenHeight());
        parameters.setPictureSize(optimalPictureSize.width,
                optimalPictureSize.height);

        // 最后配置一次。
        Log.e("10085", "previewSize:" + parameters.getPreviewSize().width
                + "," + parameters.getPreviewSize().height);
        Log.e("10085", "optimalPictureSize:" + optimalPictureSize.width
                + "," + optimalPictureSize.height);
        // A single setParameters call applies the format, quality, focus and size choices made so
        // far.
        camera.setParameters(parameters);

    }

    /**
     * Asks the camera for its focus mode only once; later calls return the cached answer even if
     * the camera changes.
     */
    public boolean supportsAutoFocus() {
        if (camera != null) {
            if (autoFocusSupported == null) {
                Camera.Parameters params = camera.getParameters();
                String focusMode = params.getFocusMode();
                autoFocusSupported = Camera.Parameters.FOCUS_MODE_AUTO
                        .equals(focusMode)
                        || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
                return autoFocusSupported;
            } else {
                return autoFocusSupported;
            }
        } else {
            return false;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public String getDefaultFlashMode() {
        return camera.getParameters().getSupportedFlashModes() != null ? camera
                .getParameters().getSupportedFlashModes().get(0) : "off";
    }

    /**
     * Cycles through the supported modes, skipping red-eye and torch. With [off, auto, on] and
     * current "on", the index 2+1 equals the size 3 and wraps to "off"; a current mode not in the
     * list gives index 0. It does not update currentFlashMode.
     */
    public String getNextFlashMode() {
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        if (modes == null) {
            return null;
        }
        modes.remove(Camera.Parameters.FLASH_MODE_RED_EYE);
        modes.remove(Camera.Parameters.FLASH_MODE_TORCH);
        int curIndex = modes.indexOf(currentFlashMode) + 1;
        String next = modes.get(curIndex == modes.size() ? 0 : curIndex);
        return next;
    }

    public boolean canSwitchCamera() {
        return frontCameraId != -1 && backCameraId != -1;
    }

    private Camera.PreviewCallback frameCallback;

    /**
     * Each preview frame (NV21) is handed to callback once; the callback asks for the next with
     * requestNextFrame.
     */
    public void setFrameCallback(Camera.PreviewCallback callback) {
        frameCallback = callback;
        requestNextFrame();
    }

    public void requestNextFrame() {
        if (camera != null && frameCallback != null) {
            camera.setOneShotPreviewCallback(frameCallback);
        }
    }

    /**
     * Orders sizes by their area, smaller first.
     */
    public static int compareSizes(Camera.Size a, Camera.Size b) {
        return Integer.compare(a.width * a.height, b.width * b.height);
    }

    /**
     * Removing the view destroys its surface and re-adding it creates a new one, so surfaceCreated
     * reopens the camera using the flag set in between.
     */
    public void setUseFrontCamera(boolean useFront) {
        ViewGroup parent = (ViewGroup) this.getParent();
        parent.removeView(this);
        useFrontCamera = useFront;
        parent.addView(this);
    }
}
