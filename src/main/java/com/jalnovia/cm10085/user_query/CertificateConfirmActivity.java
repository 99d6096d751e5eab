/*
 * Confirms a photo of another document. On first creation it launches CertificateActivity for a
 * result and shows ShootActivity.capturedBitmap when that returns OK. A cancelled capture finishes
 * this screen, back reopens the capture, and submit returns RESULT_OK to the caller.
 */
package com.jalnovia.cm10085.user_query;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.BaseActivity;

public class CertificateConfirmActivity extends BaseActivity {

    @BindView(R.id.submit) Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_confirm);
        ButterKnife.bind(this);

        mSubmit.setText("确定");

        // A null state means first creation. After recreation the capture is not restarted; the
        // shared bitmap is shown again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CertificateActivity.class), 1);
            overridePendingTransition(0, 0);
        } else {
            ImageView image = ButterKnife.findById(this, R.id.image);
            image.setImageBitmap(ShootActivity.capturedBitmap);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ImageView image = ButterKnife.findById(this, R.id.image);
            image.setImageBitmap(ShootActivity.capturedBitmap);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Back never leaves this screen: it relaunches capture with request code 1, and the result
     * decides again whether to show or finish. The method is also bound as a click handler on a
     * view by numeric id.
     */
    @Override @OnClick(2131689476) public void onBackPressed() {
        startActivityForResult(new Intent(this, CertificateActivity.class), 1);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.submit) void submit() {
        setResult(RESULT_OK);
        finish();
    }
}
