/*
 * Runs the reader flow for a reader connected over OTG. On creation it starts the panel animation,
 * builds a CardReader in mode 2 and shows the OTG ready panel; the read button then starts a read
 * and switches to the reading panel.
 */
package com.jalnovia.cm10085.enterprise.read;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.R;

public class OtgActivity extends ReadActivity {
    @Override
    protected void configureTitle() {
        setReadWay("OTG连接读头", R.drawable.icon_link);
    }

    /**
     * Shows only the OTG ready panel; the tips link and the Bluetooth list are hidden.
     */
    @Override
    protected void showLayoutState() {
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

        initReader(2);

        ButterKnife.findById(mOtgLayout, R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the Bluetooth screen, no intent is passed: the read carries no device
                // address.
                reader.read(null);
                showReading();
            }
        });
    }
}
