/*
 * Runs business-certificate OCR on cropped camera frames and returns the first usable result to
 * the caller. CameraViewImpl delivers bitmaps to onBitmapReady, which runs them through
 * BitmapUtils.scaleToMax with 1200 and toPngBytes and puts them into imageSource. lifecycle wraps
 * recognizeCurrentImage, which sends the held bytes to the SDK; onViewReady passes lifecycle to
 * imageSource.a and onViewRelease passes it to imageSource.b. The recognizing flag is shared by
 * onBitmapReady and the SDK listener and drops frames while it is set. A result that holds the
 * code needed for the intent's cardType is saved to a file and returned with RESULT_OK; otherwise
 * the flag is cleared so a later frame is tried.
 */
package com.jalnovia.cm10085.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseTypedActivity;
import com.melvera.framework.ui.ViewDelegate;
import com.f.a.a.l;
import com.f.a.a.r;
import com.f.a.a.v;
import com.f.a.a.x;
import com.intsig.businesscertificatesdk.BusinessCertificateSDK;
import com.intsig.businesscertificatesdk.CardInfo;
import com.intsig.businesscertificatesdk.IRecogStatusListener;
import util.BitmapUtils;
import util.PrefixedFileUtil;

import java.io.File;
import java.io.IOException;

public class CameraActivity extends BaseTypedActivity implements BitmapCallbacks.BitmapCallback {
    /**
     * Set when the SDK starts a recognition and cleared on every error or rejected result; while
     * it is set, onBitmapReady discards frames.
     */
    boolean recognizing;
    BusinessCertificateSDK sdk = new BusinessCertificateSDK();
    private l<v<byte[]>> imageSource = r.b(v.b());
    private x lifecycle = this::recognizeCurrentImage;
    private IRecogStatusListener recogListener = new IRecogStatusListener() {
        @Override
        public void onRecognizeStarted() {
            recognizing = true;
        }

        @Override
        public void onRecognizeSuccess(CardInfo cardInfo) {
            // cardType "0" needs a credit code and any other value needs an organisation number; a
            // result without that code is dropped and the flag is cleared so later frames get
            // recognized.
            if ("0".equals(getIntent().getStringExtra("cardType"))) {
                if (TextUtils.isEmpty(cardInfo.getCreditCode())) {
                    recognizing = false;
                    return;
                }
            } else {
                if (TextUtils.isEmpty(cardInfo.getOrgNum())) {
                    recognizing = false;
                    return;
                }
            }

            Intent intent = new Intent(CameraActivity.this, CheckActivity.class);
            // Saves the bytes held in imageSource under App.getImageDir with a millisecond
            // timestamp name, then returns the file path as "data" and the parsed card as "form".
            byte[] bytes = imageSource.a().e();
            try {
                File image = new File(App.getImageDir(), System.currentTimeMillis() + ".id");
                PrefixedFileUtil.writeFile(image, bytes);

                intent.putExtra("data", image.getAbsolutePath());
                intent.putExtra("form", cardInfo);
                setResult(RESULT_OK, intent);
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write keeps the activity open and re-enables recognition.
                recognizing = false;
            }
        }

        @Override
        public void onRecognizeError(int i) {
            recognizing = false;
            Log.e("OCR", "onRecognizeError" + i);
        }
    };


    @Override
    protected ViewDelegate createDelegate(Context context, ViewGroup parent) {
        return createView(context, parent);
    }

    final void recognizeCurrentImage() {
        consumeImage(imageSource.a());
    }

    protected BitmapCallbacks.BitmapCallbackRegistry createView(Context context, ViewGroup parent) {
        return new CameraViewImpl(context, parent);
    }

    private void consumeImage(v<byte[]> imageCallback) {
        imageCallback.a(this::recognize);
    }

    void recognize(byte[] data) {
        // The mode number given to the SDK follows the same cardType split as onRecognizeSuccess.
        sdk.recognizeCard(data, recogListener, "0".equals(getIntent().getStringExtra("cardType")) ? 23 : 25);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        imageSource.a(lifecycle);

        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                Integer error = sdk.initRecognizer(getApplication(), R.raw.bc_classifier,
                        "YOUR_OCR_APP_KEY");
                return error;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // A non-zero init result leaves recognizing set, so onBitmapReady ignores every
                // later frame and the toast is the only report of the error.
                if (result != 0) {
                    recognizing = true;
                    Toast.makeText(CameraActivity.this, "SDK异常" + result, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    protected void onViewRelease() {
        super.onViewRelease();
        imageSource.b(lifecycle);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (recognizing) return;
        this.imageSource.a(v.b(BitmapUtils.toPngBytes(BitmapUtils.scaleToMax(bitmap, 1200))));
    }
}
