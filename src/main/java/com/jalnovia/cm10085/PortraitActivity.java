/*
 * Runs a camera screen that captures a portrait, crops it and returns the saved file path to the
 * caller. The shutter either shoots at once or first requests autofocus; focusing, focused and
 * pendingShoot track that handshake between the click and the camera callbacks. run() turns the
 * captured bytes in imageData into a cropped, compressed file and signals handler.
 * finishWithResult returns the path under portraitImgPath, while back, or a failure while saving,
 * returns RESULT_CANCELED. The accelerometer listener is registered only between onResume and
 * onPause.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.views.FocusRectangle;
import com.jalnovia.cm10085.views.PreviewView2;
import com.jalnovia.cm10085.views.ScreenSetting2;

import java.io.File;

import util.BitmapUtil;

public class PortraitActivity extends Activity implements SensorEventListener, Runnable {
    @BindView(R.id.preview)
    PreviewView2 mPreview;

    @BindView(R.id.shoot)
    ImageButton mShoot;

    /**
     * Guards against starting a second autofocus while one is already running.
     */
    boolean focusing = false;
    boolean focused = false;
    private boolean orientationReady = false;
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;
    /**
     * Encoded picture bytes that run() decodes; they must be filled before run() executes.
     */
    byte[] imageData;

    /**
     * Set when the shutter is pressed before focus was reached, marking a shot that still has to
     * be taken.
     */
    boolean pendingShoot;
    @BindView(R.id.focus_rectangle)
    FocusRectangle mFocusRectangle;
    boolean flashOn = false;

    @BindView(R.id.rect)
    ScreenSetting2 mRect;
    private SensorManager sensorManager;

    /**
     * When false, accelerometer events are ignored entirely.
     */
    boolean sensorEnabled = true;

    boolean useFrontCamera = false;

    /**
     * Does nothing if autofocus is unsupported or already in progress; otherwise it shows the
     * focusing indicator and hands the outcome to CaptureCallback.
     */
    private void focusThenCapture() {
        if (mPreview.isAutoFocusSupported() && !this.focusing) {
            this.focusing = true;
            this.mFocusRectangle.showFocusing();
            mPreview.autoFocus(new CaptureCallback(this));
        }
    }

    final void takePicture() {
        mPreview.takePicture(new ShutterCallback(this));
    }

    @OnClick(R.id.front)
    void changeCamera(){
        useFrontCamera = !useFrontCamera;
        // The flag is also read in run() to choose the front-camera crop.
        mPreview.setUseFrontCamera(useFrontCamera);
    }

    Handler handler = new ResultHandler(this);
    private String savedPath;

    public void finishWithResult(){
        Intent intent = new Intent();
        // This key is the one the calling screen reads in onActivityResult.
        intent.putExtra("portraitImgPath",savedPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        // Also bound to the back button; the calling screen finishes itself when it gets this
        // result.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.flash)
    public void onClickFlash() {
        // The mode sent is the negation of the current flag, and the flag is flipped afterwards,
        // so it matches the mode just requested.
        mPreview.setFlashMode(!this.flashOn);
        this.flashOn = !this.flashOn;
    }

    @OnClick(R.id.shoot)
    public void onClickShutter() {
        // Disabled first so further taps on this button cannot start another capture. With no
        // autofocus, or focus already reached, the picture is taken at once; otherwise the shot
        // waits on focus.
        mShoot.setEnabled(false);
        if (!mPreview.isAutoFocusSupported()) {
            takePicture();
        } else if (focused) {
            takePicture();
        } else {
            this.pendingShoot = true;
            focusThenCapture();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait);
        ButterKnife.bind(this);

        // Zero-duration animations rotate the back and flash buttons by 90 degrees immediately.
        findViewById(R.id.back).animate().rotation(90.0F).setDuration(0L).start();
        findViewById(R.id.flash).animate().rotation(90.0F).setDuration(0L).start();

        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onDestroy() {
        // Flash is switched off before the activity goes away.
        mPreview.setFlashMode(false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(!sensorEnabled){
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        if (!this.orientationReady) {
            this.lastX = x;
            this.lastY = y;
            this.lastZ = z;
            this.orientationReady = true;
        }
        // The first reading seeds the stored values; after that they change only when some axis
        // moves by more than 0.5. Example: last x 0.2 and new x 0.8 differ by 0.6, so all three
        // are replaced, while a new x of 0.6 (0.4 apart) replaces none.
        if (Math.abs(this.lastX - x) > 0.5 || Math.abs(this.lastY - y) > 0.5
                || Math.abs(this.lastZ - z) > 0.5) {
            this.lastX = x;
            this.lastY = y;
            this.lastZ = z;
        }
    }

    @Override
    public void run() {
        int xoffset = 0;

        // Creates the image directory if needed before writing into it.
        File path = new File(App.getImageDir());
        if (!path.exists()) {
            path.mkdirs();
        }

        Camera camera = this.mPreview.getCamera();

        // The picture height from the camera parameters is passed to getCropRect as the offset for
        // the crop rectangle.
        xoffset = camera.getParameters().getPictureSize().height;

        Rect cropRect = mRect.getCropRect(xoffset);

        Bitmap bitmap = null;
        if(useFrontCamera){
            bitmap = BitmapUtil.cropFrontCamera(
                BitmapFactory.decodeByteArray(imageData, 0, imageData.length), cropRect);
        }else{
            bitmap = BitmapUtil.crop(
                    BitmapFactory.decodeByteArray(imageData, 0, imageData.length), cropRect);
        }


        try {
            File original = new File(path, "after");
            // Writes to a fixed file named after, so each capture overwrites the previous one,
            // with 30 * 1024 = 30720 as the size argument.
            BitmapUtil.compressToFile(bitmap, original, 30 * 1024);
            this.savedPath = original.getAbsolutePath();
            // savedPath is set before message 0 is sent, so the handler sees the new path.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while saving ends the screen as cancelled.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
