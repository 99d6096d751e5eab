/*
 * Shows the OTG reader screen on ReadActivity with its own tip layout and way type 2, starting the
 * tip animation in onCreate.
 */
package com.jalnovia.cm10085.nfc;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

public class OtgActivity extends ReadActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated tip root itself is cast to TextView, so layout_otg_tip must have a TextView
        // root whose top compound drawable is Animatable.
        TextView tvTip = (TextView) createTipView();
        ((Animatable) tvTip.getCompoundDrawables()[1]).start();
    }

    /**
     * 设置提示view
     */
    @Override
    protected View createTipView() {
        if (tipView == null) {
            tipView = View.inflate(this, R.layout.layout_otg_tip, null);
        }
        return tipView;
    }

    /**
     * 获取模块类型
     */
    @Override
    protected int getNfcWayType() {
        return 2;
    }


}
