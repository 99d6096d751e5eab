/*
 * Camera screen for documents other than the ID card. It inherits capture behaviour from
 * ShootActivity, uses the activity_paper layout, and replaces the tip text after the parent's
 * onCreate.
 */
package com.jalnovia.cm10085.user_query;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivity;

public class CertificateActivity extends ShootActivity {
    @BindView(R.id.tip) TextView mTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTip.setText("请拍摄［除身份证外］其他有效证件");
    }
}
