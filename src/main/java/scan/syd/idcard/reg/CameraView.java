/*
 * Drives a single camera preview on a SurfaceView and takes one still picture per request,
 * reporting each step to a Handler as a bare integer message code. Surface callbacks open camera
 * 0, pick preview and picture sizes and start the preview. requestBcrFocused then starts an
 * autofocus whose success callback calls takePicture, and the JPEG callback releases the camera,
 * writes the image and posts code 2. Settings and results pass through static fields on Global:
 * sizes, modes, the output path, the timing start and the processed bitmap. A new capture
 * therefore needs the surface to be created and changed again after each release.
 */
package scan.syd.idcard.reg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import slam.syd.ajni.JniCall;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraView";
    private SurfaceHolder mHolder = null;
    /**
     * Set to null whenever closeDriver runs, so a null value means the camera is released or was
     * never opened.
     */
    protected Camera mCamera = null;
    private Camera.ErrorCallback mErrorCallback;
    /**
     * Handler passed to the constructor; every status report is posted here with only Message.what
     * set.
     */
    private Handler mBcrFocusHandler = null;
    private final Camera.AutoFocusCallback mBcrFocusCallback = new  Camera.AutoFocusCallback() {
        // A failed focus only logs, so the caller, which already got true from requestBcrFocused,
        // receives no message for it.
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                Log.i("onAutoFocus", "myAutoFocusCallback: 成功了...");
                if (mCamera != null) {
                    try {
                        // Replaces the error callback set in surfaceChanged, so error 100 during
                        // capture still posts code 5.
                        mCamera.setErrorCallback(new Camera.ErrorCallback() {
                            public void onError(int error, Camera camera) {
                                System.out.println("onAutoFocus catch error " + error);
                                if (error == 100) sendBidcMessage(5);
                            }
                        });
                        // The shutter, raw and JPEG callbacks declared below run as the capture
                        // proceeds; the JPEG one ends the camera session.
                        mCamera.takePicture(mShutterCallback, mRawCallback, mJpegCallback);
                    }catch (Exception e) {
                        e.printStackTrace();
                        // Releasing here leaves mCamera null, so a later requestBcrFocused posts
                        // code 3 instead of touching a broken camera.
                        closeDriver();
                        sendBidcMessage(3);
                    }
                }
            } else {
                Log.i("onAutoFocus", "myAutoFocusCallback: 失败了...");
            }
        }
    };

    public CameraView(Context context, Handler handler) {
        super(context);
        mBcrFocusHandler = handler;

        try {
            mHolder = getHolder();
            // Registering this view as the holder callback is what drives surfaceCreated,
            // surfaceChanged and surfaceDestroyed below.
            mHolder.addCallback(this);
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Log.v(TAG, " surfaceCreated...");
            // Opening fails by exception or null result; both paths post code 1 and leave mCamera
            // unusable for the later steps.
            mCamera = Camera.open(0);
            if (mCamera == null) {
                Log.e(TAG, " open camera failed!");
                sendBidcMessage(1);
            } else {
                // Orientation comes from Global and must be set before the preview starts in
                // surfaceChanged.
                mCamera.setDisplayOrientation(Global.gDisplayOriention);
                mCamera.setPreviewDisplay(holder);
            }
        }catch (Exception e) {
            e.printStackTrace();
            sendBidcMessage(1);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            Log.v(TAG, " surfaceChanged...");
            if (mCamera != null) {
                // The preview is stopped first because the preview size must not change while a
                // preview is running.
                mCamera.stopPreview();
                long startTime = SystemClock.uptimeMillis();
                setCameraParameters();
                Log.v(TAG, " set Parameters in " + (SystemClock.uptimeMillis() - startTime) + " ms");
                mCamera.startPreview();
                // Starts a focus with no callback so the preview sharpens; the capture focus is
                // started separately by requestBcrFocused.
                mCamera.autoFocus(null);
                Log.i(TAG, " start preview ok");
                mCamera.setErrorCallback(new Camera.ErrorCallback() {
                    public void onError(int error, Camera camera) {
                        Log.v(TAG, " surfaceChanged catch error " + error);
                        if (error == 100) sendBidcMessage(5);
                    }
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
            sendBidcMessage(1);
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.v(TAG, " surfaceDestroyed...");
        closeDriver();
    }

    /**
     * Clears the preview callback and stops the preview before release, and swallows errors so
     * mCamera is nulled in every case.
     */
    private void closeDriver() {
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        mCamera = null;
    }

    /**
     * Picks the preview size from Global.mWidth and the picture size from Global.gRatioX, writing
     * the chosen picture size back to gRatioX and gRatioY for the cropping in saveJpegFile.
     */
    private void setCameraParameters() {
        Camera.Parameters parameters = mCamera.getParameters();
        Log.v(TAG, " setting params...");
        List previewSizes = parameters.getSupportedPreviewSizes();
        if (previewSizes != null) {
            List previewWidths = new ArrayList();
            int targetWidth = Global.mWidth;
            int count = previewSizes.size();
            Log.d(TAG, String.format("preview count=%d, " + "size= \r\n", new Object[] { Integer.valueOf(count) }));
            for (int j = 0; j < count; j++) {
                // Only widths are collected and sorted; the matching height is looked up
                // afterwards from the unsorted size list.
                previewWidths.add(Integer.valueOf(((Camera.Size) previewSizes.get(j)).width));
                Log.d(TAG, String.format(" %d", new Object[] { Integer.valueOf(((Camera.Size) previewSizes.get(j)).width) }));
            }
            Log.d(TAG, " ");
            Collections.sort(previewWidths);
            // largest supported preview width not above Global.mWidth
            int index = Collections.binarySearch(previewWidths, Integer.valueOf(targetWidth));
            if (index < 0) {
                // A miss returns -(insertion point)-1, so this yields the entry just below the
                // target; for widths 320,640,1280,1920 and target 1000, the search gives -3 and
                // the index becomes 1, which is 640.
                index = -index - 2;
            }
            // If the target is below every width the index is -1 and no preview size is set, so
            // the camera keeps its current one.
            if (index > -1) {
                targetWidth = ((Integer) previewWidths.get(index)).intValue();
                // When several sizes share the chosen width, the first one in the camera's list
                // decides the height.
                for (int n = 0; n < count; n++) {
                    if (((Camera.Size) previewSizes.get(n)).width == targetWidth) {
                        Log.v(TAG, " setPreviewSize width=" + ((Camera.Size) previewSizes.get(n)).width + ", height=" + ((Camera.Size) previewSizes.get(n)).height);
                        parameters.setPreviewSize(((Camera.Size) previewSizes.get(n)).width, ((Camera.Size) previewSizes.get(n)).height);
                        break;
                    }
                }
            }
        }
        List pictureSizes = parameters.getSupportedPictureSizes();
        if (pictureSizes != null) {
            List pictureWidths = new ArrayList();
            int count = pictureSizes.size();
            Log.d(TAG, String.format("picture count=%d, " + "size=", new Object[] { Integer.valueOf(count) }));
            for (int j = 0; j < count; j++) {
                pictureWidths.add(Integer.valueOf(((Camera.Size) pictureSizes.get(j)).width));
                Log.d(TAG, String.format(" (%d,%d) ", new Object[] { Integer.valueOf(((Camera.Size) pictureSizes.get(j)).width), Integer.valueOf(((Camera.Size) pictureSizes.get(j)).height) }));
            }
            Log.d(TAG, "");
            Collections.sort(pictureWidths);
            // smallest supported picture width not below gRatioX, else the largest one
            int index = Collections.binarySearch(pictureWidths, Integer.valueOf(Global.gRatioX));
            if (index < 0) {
                // This yields the insertion point, the first entry at or above the target; for
                // widths 640,1280,2592 and gRatioX 2000 the search gives -3 and the index becomes
                // 2, which is 2592.
                index = -index - 1;
            }
            if (index > -1) {
                // An insertion point past the end (gRatioX above every width) is clamped to the
                // last, largest width.
                int width = ((Integer) pictureWidths.get(index >= pictureWidths.size() ? pictureWidths.size() - 1 : index)).intValue();
                for (int n = 0; n < count; n++) {
                    if (((Camera.Size) pictureSizes.get(n)).width == width) {
                        // Global.gRatioX and gRatioY now hold the real picture size that
                        // saveJpegFile later uses as crop bounds.
                        Global.gRatioX = ((Camera.Size) pictureSizes.get(n)).width;
                        Global.gRatioY = ((Camera.Size) pictureSizes.get(n)).height;
                        Log.v(TAG, " gRatioX=" + ((Camera.Size) pictureSizes.get(n)).width + ", gRatioY=" + Global.gRatioY);
                        parameters.setPictureSize(((Camera.Size) pictureSizes.get(n)).width, Global.gRatioY);
                        break;
                    }
                }
            }
        }
        parameters.setFlashMode(Global.mFlashMode);
        System.out.println(Global.mFlashMode);
        parameters.setFocusMode(Global.mFocusMode);
        // Capture is taken at full JPEG quality; the recompression in saveJpegFile uses
        // Global.gCompress instead.
        parameters.setJpegQuality(100);
        mCamera.setParameters(parameters);
        Log.i(TAG, " set params ok");
    }

    private class ShutterCallback implements Camera.ShutterCallback {
        public void onShutter() {
            // The raw callback below posts the same code 4, so the handler can get code 4 twice
            // for one capture.
            sendBidcMessage(4);
        }

        private ShutterCallback() {}
    }

    /**
     * A new Message is built for each call, carrying only the code in what.
     */
    public void sendBidcMessage(int msg) {
        Message message = new Message();
        message.what = msg;
        mBcrFocusHandler.sendMessage(message);
    }

    private class JpegBcrPictureCallback implements Camera.PictureCallback {
        public void onPictureTaken(byte[] data, Camera camera) {
            // The camera is released before the slow file work; it is reopened only through a new
            // surface lifecycle.
            closeDriver();
            if (data != null) {
                saveJpegFile(data);
            }
            if (mBcrFocusHandler != null) {
                // Code 2 is posted even when data is null or the write fails, so the handler
                // cannot tell a saved file from a failed one.
                sendBidcMessage(2);
            }
        }

        public JpegBcrPictureCallback() {}
    }

    private class RawPictureCallback implements Camera.PictureCallback {
        public void onPictureTaken(byte[] data, Camera camera) {
            sendBidcMessage(4);
        }

        public RawPictureCallback() {}
    }

    private ShutterCallback mShutterCallback = new ShutterCallback();
    private RawPictureCallback mRawCallback = new RawPictureCallback();
    private JpegBcrPictureCallback mJpegCallback = new JpegBcrPictureCallback();

    /**
     * Returns true only once an autofocus has been started; all other outcomes return false after
     * posting code 3 or 8.
     */
    public boolean requestBcrFocused(int p2StatusCode) {
        boolean b = false;
        try {
            if(mCamera == null) {
                sendBidcMessage(3);
                return b;
            } else {
                if(Global.mNonRecognition) {

                    // With Global.mNonRecognition set, focus starts only when this native call
                    // returns 1; any other value posts code 8.
                    if(JniCall.getInstance().Mini_rfid_card_is_find(1000) == 1 ) {
                        // Starting time for the snap duration that saveJpegFile logs.
                        Global.gSnapPhotoStart = SystemClock.uptimeMillis();
                        Log.v(TAG, " starting auto focus...");
                        mCamera.autoFocus(mBcrFocusCallback);
                        Log.v(TAG, " start auto focus ok");
                        return true;
                    }else {
                        sendBidcMessage(8);
                        return b;
                    }
                }else {
                    Global.gSnapPhotoStart = SystemClock.uptimeMillis();
                    Log.v(TAG, " starting auto focus...");
                    mCamera.autoFocus(mBcrFocusCallback);
                    Log.v(TAG, " start auto focus ok");
                    return true;
                }
            }
        } catch ( Exception err ) {
            err.printStackTrace();
            closeDriver();
            sendBidcMessage(3);
            return b;
        }
    }

    private void saveJpegFile(byte[] data) {
        try {
            Log.v(TAG, " snap photo in " + (SystemClock.uptimeMillis() - Global.gSnapPhotoStart) + " ms");
            // Reset so the next log measures only the file writing.
            Global.gSnapPhotoStart = SystemClock.uptimeMillis();
            // In test mode each capture gets a new numbered path under external storage; otherwise
            // Global.myImageFile must already hold the target path.
            if (Global.mTestBidc) {
                Global.mImageIdx = 1 + Global.mImageIdx;
                Global.myImageFile = Environment.getExternalStorageDirectory().toString() + "/acmescan/camera/" + Global.mImageIdx + ".jpg";
                File file = new File(Global.myImageFile);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }
            Log.v(TAG, Global.myImageFile);
            // The previous capture's bitmap is recycled before a new one is decoded, so only one
            // processed bitmap stays in Global.
            if (Global.gProcBmp != null) {
                Global.gProcBmp.recycle();
                Global.gProcBmp = null;
            }
            if (!Global.mTestBidc) {
                // A failed decode returns without writing a file.
                Global.gProcBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (Global.gProcBmp == null) {
                    Log.e(TAG, " decode jpeg data failed...");
                    return;
                }
                if (Global.gTerminalType == 1) {
                    int degree = MySystemProperties.getInt("persist.sys.camera.degree", 0);
                    Bitmap NewData = Global.gProcBmp;
                    // Crops from the top-left corner to gRatioX by gRatioY, or with width and
                    // height swapped when the property is 90; any other degree keeps the decoded
                    // bitmap as it is.
                    if (degree == 0) {
                        NewData = Bitmap.createBitmap(Global.gProcBmp, 0, 0, Global.gRatioX, Global.gRatioY);
                    }else if (degree == 90) {
                        NewData = Bitmap.createBitmap(Global.gProcBmp, 0, 0, Global.gRatioY, Global.gRatioX);
                    }
                    // createBitmap can return its source unchanged, so the old bitmap is recycled
                    // only when a different object came back.
                    if (NewData != Global.gProcBmp) {
                        Log.e(TAG, "new bimtap, recycle old...");
                        Global.gProcBmp.recycle();
                    }
                    Global.gProcBmp = NewData;
                }else {
                    int degree = MySystemProperties.getInt("persist.sys.camera.degree", 0);
                    if (degree == 0) {
                        // Same crop as the branch above, but the replaced bitmap is not recycled
                        // here.
                        Global.gProcBmp = Bitmap.createBitmap(Global.gProcBmp, 0, 0, Global.gRatioX, Global.gRatioY);
                    }else if (degree == 90) {
                        Global.gProcBmp = Bitmap.createBitmap(Global.gProcBmp, 0, 0, Global.gRatioY, Global.gRatioX);
                    }
                }
                FileOutputStream stream = new FileOutputStream(Global.myImageFile);
                try {
                    Global.gProcBmp.compress(Bitmap.CompressFormat.JPEG, Global.gCompress, stream);
                    stream.flush();
                } finally {
                    stream.close();
                }
            }else {
                // Test mode writes the camera's JPEG bytes unchanged, skipping decode, crop and
                // recompression.
                FileOutputStream stream = new FileOutputStream(Global.myImageFile);
                try {
                    stream.write(data);
                    stream.flush();
                } finally {
                    stream.close();
                }
            }
            Log.i(TAG, " write jpeg file in " + (SystemClock.uptimeMillis() - Global.gSnapPhotoStart) + " ms");
        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, " write jpeg file fail!");
        }
    }
}
