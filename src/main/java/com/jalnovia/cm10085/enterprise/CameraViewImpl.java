/*
 * Camera screen view that crops each preview frame to the on-screen guide rectangle and hands the
 * bitmap to its presenter's onBitmapReady. Frame delivery starts 2 seconds after init and then
 * runs as a loop: captureFrame handles one frame and then requests the next. destroy cancels the
 * delayed start and detaches the frame callback.
 */
package com.jalnovia.cm10085.enterprise;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.views.CameraRect;
import com.jalnovia.cm10085.views.PreviewView;
import com.melvera.framework.ui.BaseViewDelegate;
import util.BitmapUtils;
import util.ClickThrottle;

class CameraViewImpl extends BaseViewDelegate<BitmapCallbacks.BitmapCallback> implements BitmapCallbacks.BitmapCallbackRegistry {
    @BindView(R.id.preview) PreviewView mPreview;
    @BindView(R.id.rect) CameraRect mRect;
    @BindView(R.id.tip) TextView mTip;
    private Handler mHandler;

    CameraViewImpl(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_camera;
    }

    final void startPreview() {
        mPreview.setFrameCallback(this::captureFrame);
    }

    @Override
    public void init() {
        mHandler = new Handler();
        mHandler.postDelayed(this::startPreview, 2000);
        mTip.setText(Html.fromHtml("请将<font color='#ffb529'>证件</font>置于此区域"));
    }

    /**
     * Any failure while reading the camera parameters, decoding or cropping is printed and that
     * frame is skipped; requestNextFrame sits outside the try, so the loop continues either way.
     */
    final void captureFrame(byte[] data, Camera camera) {
        try {
            Camera.Parameters params = mPreview.getCamera().getParameters();
            Camera.Size previewSize = params.getPreviewSize();

            // crop the preview frame to the area marked on screen
            Rect cameraRect = mRect.getFrameRect(previewSize.height);
            Bitmap origin = BitmapUtils.decodePreviewFrame(data, camera);
            Bitmap bitmap = BitmapUtils.cropAndRotateRight(origin, cameraRect);
            presenter.onBitmapReady(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPreview.requestNextFrame();
    }

    @Override
    public void destroy() {
        // Removes the pending delayed startPreview so that it cannot attach a frame callback after
        // destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mPreview.setFrameCallback(null);
    }

    /**
     * Closes the hosting activity, so this view's context must be an Activity.
     */
    @OnClick(R.id.back)
    void back(View view) {
        if (!ClickThrottle.tryClick(view)) {
            return;
        }
        ((Activity) context).finish();
    }
}
