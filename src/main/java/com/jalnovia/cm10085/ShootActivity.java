/*
 * Base camera screen: a subclass supplies the layout, and a shot is cropped, rotated and scaled
 * through BitmapUtils into the static capturedBitmap before the screen finishes with RESULT_OK. A
 * shutter press either shoots at once or runs autofocus first; shotPending, autoFocusDone and
 * callbackPending coordinate the two callbacks. onPictureTaken keeps the bytes and starts run on a
 * new thread. run then messages ShootHandler on the main thread, which closes the loading dialog
 * and finishes. The static frontCameraActive carries the camera choice over to the next instance.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.views.PreviewView;

import java.io.File;

import util.BitmapUtils;

public abstract class ShootActivity extends Activity implements Runnable {
    /**
     * Holds the result for the screen that started this one. run recycles the previous bitmap
     * before replacing it, so an old reference to it becomes unusable.
     */
    public static Bitmap capturedBitmap;

    @BindView(R.id.preview)
    PreviewView mPreview;

    @BindView(R.id.rect)
    ItemRectProvider mRect;

    @BindView(R.id.shoot)
    ImageButton mShoot;

    /**
     * Static, so it outlives the activity. onCreate switches to the front camera again when the
     * front button is visible.
     */
    public static boolean frontCameraActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        if (findViewById(R.id.front).getVisibility() == View.VISIBLE && frontCameraActive) {
            changeCamera();
        }
    }

    protected abstract int getLayoutId();

    /**
     * Per instance and starts false, so the changeCamera call in onCreate flips it to true.
     */
    private boolean useFrontCamera;

    @OnClick(R.id.front)
    void changeCamera() {
        // Does nothing when the preview reports it cannot switch. The flash button stays disabled
        // while the front camera is in use.
        if (mPreview.canSwitchCamera()) {
            useFrontCamera = !useFrontCamera;
            mPreview.setUseFrontCamera(useFrontCamera);
            frontCameraActive = useFrontCamera;
            findViewById(R.id.flash).setEnabled(!frontCameraActive);

            if (!frontCameraActive) {
                // 关闭前置摄像头后等待0.5s再恢复闪光灯状态
                mPreview.postDelayed(this::applyFlash, 500);
            }
        }
    }

    final void applyFlash() {
        // Reapplies the remembered flashOn value, which a camera switch does not clear.
        mPreview.setFlashOn(flashOn);
    }

    // 闪光的
    private boolean flashOn;

    @OnClick(R.id.flash)
    public void onClickFlash(View v) {
        // The preview gets the new value before the field flips; the button's selected state then
        // mirrors the field.
        mPreview.setFlashOn(!flashOn);
        flashOn = !flashOn;
        v.setSelected(flashOn);
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void finishWithResult() {
        // Same fade animation as onBackPressed; only the result code differs.
        setResult(Activity.RESULT_OK);
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @OnClick(R.id.shutter)
    public void onClickShutter() {
        // The shutter stays disabled until onPictureTaken re-enables it, so repeated taps cannot
        // queue more shots.
        mShoot.setEnabled(false);
        if (!mPreview.supportsAutoFocus()) {
            takePicture();
        } else {
            // 对焦后再拍照
            if (autoFocusDone) {
                takePicture();
            } else {
                // shotPending makes onAutoFocus take the picture when it arrives.
                shotPending = true;
                focusThenShoot();
            }
        }
    }

    private boolean shotPending;
    private boolean autoFocusDone;

    @Override
    protected void onResume() {
        // Clearing autoFocusDone makes the first shot after each resume focus again; later shots
        // reuse a successful focus.
        super.onResume();
        // 重置
        autoFocusDone = false;
    }

    /**
     * True while an autofocus request is outstanding.
     */
    private boolean callbackPending;

    private void takePicture() {
        mPreview.takePicture(this::onPictureTaken);
    }

    private CmDialog loadingDialog;

    private byte[] pictureData;

    void onPictureTaken(byte[] data, Camera camera) {
        // Stopping the preview freezes the frame. The flags are cleared so the next press starts
        // fresh, and the bytes are kept for run on the worker thread.
        camera.stopPreview();
        shotPending = false;
        callbackPending = false;
        this.pictureData = data;
        //保存图片
        loadingDialog = new CmDialog.DialogBuilder(this)
                .setType(CmDialog.DialogType.LOADING)
                .setMessage("请稍候...").create().showDialog();
        mShoot.setEnabled(true);
        // This activity is the Runnable, so decoding and cropping run off the main thread.
        new Thread(this).start();
    }

    @Override
    public void run() {
        File dir = new File(App.getImageDir());
        if (!dir.exists()) dir.mkdirs();
        //获取crop区域
        Rect rect = mRect.getItemRect(mPreview.getCamera()
                .getParameters().getPictureSize().height);


        // The crop rectangle comes from the picture-size height of the preview's camera. The
        // previous capturedBitmap is recycled before the new one is assigned.
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
            capturedBitmap.recycle();
        }
        if (useFrontCamera) {
            capturedBitmap = BitmapUtils.cropAndRotateLeft(BitmapFactory.decodeByteArray(
                    pictureData, 0, pictureData.length), rect);
        } else {
            capturedBitmap = BitmapUtils.cropAndRotateRight(BitmapFactory.decodeByteArray(
                    pictureData, 0, pictureData.length), rect);
        }
        capturedBitmap = BitmapUtils.scaleToMax(capturedBitmap, 600);
        // Message 0 only wakes ShootHandler; handleMessage does not read what.
        handler.sendEmptyMessage(0);
    }

    /**
     * Built during construction on the main thread, so its messages are handled on that thread.
     */
    ShootHandler handler = new ShootHandler(this);

    static class ShootHandler extends Handler {
        ShootActivity activity;

        ShootHandler(ShootActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // A failing dismiss is only printed, so finishWithResult still runs.
                activity.loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.finishWithResult();
        }
    }

    private void focusThenShoot() {
        // Skipped while a request is outstanding, so a second press during focusing starts no
        // second autofocus.
        if (mPreview.supportsAutoFocus() && !callbackPending) {
            callbackPending = true;
            mPreview.autoFocus(this::onAutoFocus);
        }
    }

    void onAutoFocus(boolean success, Camera camera) {
        callbackPending = false;
        // A pending shot is taken on success or failure; only success is remembered in
        // autoFocusDone.
        if (success) {
            autoFocusDone = true;
            if (shotPending) {
                takePicture();
            }
        } else {
            // 没有对上焦，也拍照
            autoFocusDone = false;
            if (shotPending) {
                takePicture();
            }
        }
    }
}
