/*
 * Reads an ID card through an OTG reader. onCreate starts the animation, runs startReading with
 * type 2, and wires the read button to call reader.read with no intent and then show the reading
 * layout.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.R;

public class OtgActivity extends ReadActivity {

    @Override
    protected void initViews() {
        setReadWay("OTG连接读头", R.drawable.icon_link);
    }

    /**
     * Leaves the OTG panel as the only visible layout, hiding the trick view and the reading,
     * error, NFC and Bluetooth layouts.
     */
    @Override
    protected void stopReading() {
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
    protected void onReadFinished() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView img=(ImageView)findViewById(R.id.otg_anim);
        ((Animatable)img.getDrawable()).start();
        startReading(2);
        ButterKnife.findById(mOtgLayout, R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reader.read(null);
                showReading();
            }
        });
    }
}
