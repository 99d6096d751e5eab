/*
 * Confirms the verified main card number, read from KaiHu.telNum and formatted by
 * PhoneNumberFormatter, and offers only a forward path to PickNumberActivity. The back view is
 * hidden and the system back key does nothing, so the user can't return to the check screen from
 * here.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.kaihu.KaiHu;
import util.ClickThrottle;
import util.PhoneNumberFormatter;

public class MainNumberSuccessActivity extends BaseActivity {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tip)
    TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_main_number_success);
        ButterKnife.bind(this);

        mTitle.setText("主卡校验");
        mBack.setVisibility(View.INVISIBLE);
        mTip.setText("已经成功验证主卡号码 " + PhoneNumberFormatter.format(KaiHu.telNum));
    }

    @OnClick(R.id.next)
    void next(View view) {
        if (!ClickThrottle.tryClick(view))
            return;

        Intent intent = new Intent(this, PickNumberActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a PickNumberActivity already in the task, delivers this
        // Intent to its onNewIntent, and removes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // back键无效
    }
}
