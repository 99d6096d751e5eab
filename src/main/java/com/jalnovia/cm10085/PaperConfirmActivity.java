/*
 * Wraps a PaperActivity capture with a confirm step. On first create it starts PaperActivity for a
 * result, then shows ShootActivity.capturedBitmap if the result is OK and finishes on any other
 * result. Back reopens the camera with the same extras, and submit returns RESULT_OK, after which
 * the caller reads the same static bitmap.
 */
package com.jalnovia.cm10085;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity;

public class PaperConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_confirm);
        ButterKnife.bind(this);
        // When the activity is recreated from saved state, it shows the bitmap already held
        // instead of opening the camera again.
        if (savedInstanceState != null) {
            ((ImageView) ButterKnife.findById(this, R.id.image)).setImageBitmap(ShootActivity.capturedBitmap);
            return;
        }

        Intent intent = new Intent(this, PaperActivity.class);
        // The extras are forwarded so that an "f" flag reaches PaperActivity.
        intent.putExtras(getIntent());
        startActivityForResult(intent, 1);
        // Zero animations make the switch to and from the camera instant.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ImageView image = ButterKnife.findById(this, R.id.image);
            image.setImageBitmap(ShootActivity.capturedBitmap);
        } else {
            // Any non-OK result, such as a cancelled capture, closes this screen as well.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        Intent intent = new Intent(this, PaperActivity.class);
        intent.putExtras(getIntent());
        startActivityForResult(intent, 1);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.submit)
    void submit() {
        setResult(RESULT_OK);
        finish();
    }
}
