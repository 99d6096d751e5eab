/*
 * Shows a captured ID card image with the text read from it and lets the user accept it or retake
 * it. onCreate decodes the image file named by the image extra and fills the labels from the data
 * extra, parsed as JSON into an IDCard. confirm hands both extras back to the caller with
 * RESULT_OK, and cancel returns RESULT_CANCELED.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.yunmai.android.vo.IDCard;

import java.io.File;

import util.IOUtil;

public class IDCardConfirmActivity extends Activity {
    ImageView image;
    TextView tip;
    TextView name;
    TextView number;

    /**
     * Raw JSON from the data extra, kept so that confirm returns it unchanged instead of
     * re-serialising the parsed IDCard.
     */
    private String data;

    void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    void confirm() {
        Intent intent = new Intent();
        intent.putExtra("image", getIntent().getStringExtra("image"));
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_confirm);
        ButterKnife.bind(this);
        String imagePath = getIntent().getStringExtra("image");
        data = getIntent().getStringExtra("data");
        IDCard idCard = JSON.parseObject(data, IDCard.class);
        // A missing or unreadable file is only logged; the image view stays empty while the labels
        // are still filled.
        try {
            byte[] srcData = IOUtil.readBytes(new File(imagePath));
            image.setImageBitmap(BitmapFactory.decodeByteArray(srcData, 0, srcData.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "R" marks the back side of the card, which only carries the validity period
        if (getIntent().getBooleanExtra("R", false)) {
            tip.setText("请核对有效期限后确认\n如信息有误，请返回重拍");
            // On the back side the period goes into the number label and the name label is left as
            // laid out.
            number.setText(idCard.getPeriod());
        } else {
            tip.setText("请核对姓名与身份证号后确认\n如信息有误，请返回重拍");
            name.setText(idCard.getName());
            number.setText(idCard.getCardNo());
        }
    }
}
