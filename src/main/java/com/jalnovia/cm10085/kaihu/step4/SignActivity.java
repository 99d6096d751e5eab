/*
 * Collects a handwritten signature on a SignView and returns it to the caller. Back cancels,
 * resign clears the drawing, and ok returns the bitmap when one exists.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.views.SignView;
import util.BitmapUtils;

public class SignActivity extends Activity {
    @BindView(R.id.signView)
    SignView mSignView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // An explicit cancel lets the caller skip the result, as InfoConfirmActivity does for
        // anything other than RESULT_OK.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @OnClick(R.id.resign)
    void resign() {
        mSignView.clear();
    }

    @OnClick(R.id.ok)
    void ok() {
        Bitmap sign = mSignView.getSign();
        // A null signature keeps the screen open behind an alert, so the caller only ever receives
        // RESULT_OK with a bitmap.
        if (sign == null) {
            CmDialog.showAlert(this, "签名无效");
        } else {
            Intent intent = new Intent();
            // The bitmap passes through BitmapUtils.scaleToMax with a limit of 128 before being
            // put in the result under "sign".
            intent.putExtra("sign", BitmapUtils.scaleToMax(sign, 128));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
