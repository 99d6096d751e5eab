/*
 * First step of the ID flow. It launches FrontActivity to photograph the front of the ID card,
 * saves the shot to a file and shows it. It then forwards the file path, with the incoming extras,
 * to IdentityAuthenticationPortraitActivity. It shares its photo layout with that activity, hiding
 * submit and showing next instead. The captured image is read from ShootActivity.capturedBitmap,
 * not from the result Intent.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.BaseActivity;

import java.io.File;
import java.io.IOException;

import util.BitmapUtils;
import util.PrefixedFileUtil;

public class IdentityAuthenticationFrontActivity extends BaseActivity {

    /**
     * Set only after the file has been written and read back, so a failed save keeps the earlier
     * value.
     */
    private String frontPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication_photo);
        ButterKnife.bind(this);
        ((TextView) ButterKnife.findById(this, R.id.title)).setText("身份证件正面照");
        ((TextView) ButterKnife.findById(this, R.id.tip)).setText("");
        findViewById(R.id.submit).setVisibility(View.GONE);
        findViewById(R.id.next).setVisibility(View.VISIBLE);
        // The camera opens straight away, and a RESULT_CANCELED from it finishes this screen as
        // well.
        redo();
    }

    @OnClick(R.id.redo)
    public void redo() {
        Intent intent = new Intent(this, FrontActivity.class);
        startActivityForResult(intent, 1001);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 1001) {
            if (resultCode == RESULT_OK) {
                showPhoto((ImageView) ButterKnife.findById(this, R.id.photo));
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    private void showPhoto(ImageView photo) {
        Bitmap bitmap = ShootActivity.capturedBitmap;
        //写入文件
        String path = App.getAppDataDir() + System.currentTimeMillis() + ".jpg";
        File frontPathFile = new File(path);
        try {
            if (!frontPathFile.exists()) {
                frontPathFile.createNewFile();
            }
            PrefixedFileUtil.writeWithHeader(frontPathFile, BitmapUtils.compressToBytes(bitmap, 200 * 1024));//压缩200K
            byte[] bytes = PrefixedFileUtil.readBody(frontPathFile);
            photo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            frontPath = path;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.next})
    void next() {
        Intent intent = new Intent(IdentityAuthenticationFrontActivity.this, IdentityAuthenticationPortraitActivity.class);
        intent.putExtra("frontPath", frontPath);
        // The incoming extras are copied after frontPath is put, so an incoming extra with the
        // same key would replace it.
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
