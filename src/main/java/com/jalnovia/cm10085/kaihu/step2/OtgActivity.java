/*
 * Reads an ID card through a reader attached over OTG. It labels the read way, shows the OTG
 * prepare layout without the trick hint, starts its animation and creates the reader with way 2.
 * Reading starts only when the user taps the read button, which calls read(null) and switches to
 * the reading state.
 */
package com.jalnovia.cm10085.kaihu.step2;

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


    @Override protected void onCardRead() {
    }

    @Override protected void showStateLayout() {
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
        ((Animatable) ((ImageView) findViewById(R.id.otg_anim)).getDrawable()).start();
        // This runs after the base onCreate has bound the views, so mOtgLayout is available for
        // the button lookup below.
        startReader(2);
        ButterKnife.findById(mOtgLayout, R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent is involved here, unlike NFC, so null is passed.
                cardReader.read(null);
                showReadingState();
            }
        });
    }
}
