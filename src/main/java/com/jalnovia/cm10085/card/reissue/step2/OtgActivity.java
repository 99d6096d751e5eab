/*
 * Reads the identity card through a reader head attached over OTG, using read way 2 and the OTG
 * panel of ReadActivity. Reading starts only when the user taps the panel's read button, which
 * calls reader.read with no intent and switches to the reading panel. Results then come back
 * through the shared readCallback.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalnovia.cm10085.R;

public class OtgActivity extends ReadActivity {

    @Override protected void initReadWay() {
        setReadWay("OTG连接读头", R.drawable.icon_link);
    }

    @Override protected void onReadFinished() {

    }

    @Override protected void showReaderState() {
        mTrick.setVisibility(View.GONE);
        mReadingLayout.setVisibility(View.GONE);

        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mBtListLayout.setVisibility(View.GONE);

        mOtgLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Animatable) ((ImageView) findViewById(R.id.otg_anim)).getDrawable()).start();

        // Uses the base createReader, so a failure is only logged and no error panel appears.
        createReader(2);

        ButterKnife.findById(mOtgLayout, R.id.read).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                reader.read(null);
                showReadingState();
            }
        });
    }
}
