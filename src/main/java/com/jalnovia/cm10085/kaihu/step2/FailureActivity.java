/*
 * Failure screen of step two, run in one of two modes set by the "preemption" extra. With that
 * extra, the screen reports a failed check, and its next button returns to the card-reader screen
 * chosen by App.getNfcWay, carrying all extras over. Without it, next opens RepickNumberActivity
 * for a result. A positive result leads on to the success screen or another failure screen with
 * the new billId, and this screen closes.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.kaihu.HelpButtonAdder;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import com.jalnovia.cm10085.kaihu.step1.RepickNumberActivity;

public class FailureActivity extends BaseActivity {

    private LayoutInflater inflater;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.tip)
    TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_step2_failure);
        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);
        mTitle.setText("选号入网");
        mBack.setText("");
        setupStepIndicator();

        // The preemption mode retitles the screen, relabels the next button, shows the home button
        // and changes the tip.
        if (getIntent().getBooleanExtra("preemption", false)) {
            findViewById(R.id.home).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.success)).setText("验证失败!");
            ((TextView) findViewById(R.id.next)).setText("重新验证");
            tip.setText("请出示预占号码的身份证进行验证");
        }
        new HelpButtonAdder(R.drawable.ic_help).addHelpButton(mTitle);
    }

    @OnClick(R.id.home)
    void home() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing home screen and drops the screens above
        // it instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void setupStepIndicator() {
        KaihuCountdown.updateSteps(inflater.inflate(R.layout.layout_step_indicator, mStepIndicator), 2);
    }

    @OnClick(R.id.next)
    void next() {
        if (getIntent().getBooleanExtra("preemption", false)) {
            Class<?> clazz;
            // 0 picks NFC, 1 picks Bluetooth, and any other value picks OTG.
            if (App.getNfcWay() == 0) {
                clazz = NfcActivity.class;
            } else if (1 == App.getNfcWay()) {
                clazz = BluetoothActivity.class;
            } else {
                clazz = OtgActivity.class;
            }

            Intent intent = new Intent(this, clazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The reader screen gets every extra this screen was started with.
            intent.putExtras(getIntent());
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            return;
        }
        Intent intent = new Intent(this, RepickNumberActivity.class);
        intent.putExtras(getIntent());
        // Request code 1 is not checked on return; any RESULT_OK is handled the same way.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Expects data to be non-null whenever the result is OK. A "result" of true leads to
            // SuccessActivity; false or missing leads to a new FailureActivity. The old extras are
            // kept and billId comes from the result, then this screen finishes with no animation.
            Class clazz = data.getBooleanExtra("result", false) ? SuccessActivity.class : FailureActivity.class;
            Intent intent = new Intent(this, clazz);
            intent.putExtras(getIntent());
            intent.putExtra("billId", data.getStringExtra("billId"));
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * The title-bar back button and the system back key both just close this screen.
     */
    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        finish();
    }
}
