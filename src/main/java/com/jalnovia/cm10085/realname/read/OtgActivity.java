/*
 * Reading screen for an OTG-connected reader. It shows only the OTG prepare section under a blue
 * top bar, starts that section's animation, and builds a CardReader with way 2. A tap on the read
 * button starts a read and switches to the reading layout.
 */
package com.jalnovia.cm10085.realname.read;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.R;

public class OtgActivity extends ReadActivity {

    @Override
    protected void initReadWay() {
        setReadWay("OTG连接读头", R.drawable.icon_link);
    }

    @Override
    protected void onReadFinished() {

    }

    @Override
    protected void restartReader(boolean nfc) {

    }

    @Override
    protected void showReadyLayout() {
        mTrick.setVisibility(View.GONE);
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mBtListLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The otg_anim image's drawable must implement Animatable, or this cast throws.
        ImageView anim = (ImageView) findViewById(R.id.otg_anim);
        Animatable drawable = (Animatable) anim.getDrawable();
        drawable.start();
        createReader(2);
        ButterKnife.findById(mOtgLayout, R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null intent is passed to read; progress and results come back through the
                // shared ReadActivity callback.
                reader.read(null);
                showReading();
            }
        });
    }
}
