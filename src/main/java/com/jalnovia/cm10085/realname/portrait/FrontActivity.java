/*
 * Capture screen for the front of the ID card. It inherits shooting from ShootActivity, supplies
 * the paper layout, and sets the tip text once super.onCreate returns.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;

public class FrontActivity extends ShootActivity {

    @BindView(R.id.tip)
    TextView mTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTip.setText("请拍摄身份证原件正面照");
    }
}
