/*
 * Screen shown after a number has been reserved. It shows the formatted billId, fills the step
 * indicator as step 2 and starts the countdown, which is shown only while the screen is resumed.
 * Next leads to package selection when KaiHu.telNum is empty, and to the vice tariff screen
 * otherwise. Back and repick each ask for confirmation first. Repick opens RepickNumberActivity
 * for a result and, on RESULT_OK, replaces this screen with a success or failure screen carrying
 * the new billId.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.HelpButtonAdder;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import com.jalnovia.cm10085.kaihu.step1.PickNumberActivity;
import com.jalnovia.cm10085.kaihu.step1.RepickNumberActivity;
import com.jalnovia.cm10085.kaihu.step3.SelectPackageActivity;
import com.jalnovia.cm10085.kaihu.step3.ViceTariffActivity;
import util.PhoneNumberFormatter;

public class SuccessActivity extends BaseActivity {
    private View stepIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_step2_success);
        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);

        mTitle.setText("选号入网");
        mBack.setText("");
        initStepIndicator();
        mNumber.setText("已经成功预占 " + PhoneNumberFormatter.format(getIntent().getStringExtra("billId")));
        // In preemption mode the tip text changes and both the number line and the repick button
        // are hidden.
        if (getIntent().getBooleanExtra("preemption", false)) {
            mTip.setText("预占时间有限，请尽快进行下面的操作谢谢!");
            mNumber.setVisibility(View.GONE);
            findViewById(R.id.repick).setVisibility(View.GONE);
        }

        new HelpButtonAdder(R.drawable.ic_help).addHelpButton(mTitle);
    }

    private void initStepIndicator() {
        stepIndicatorView = inflater.inflate(R.layout.layout_step_indicator, mStepIndicator);
        KaihuCountdown.updateSteps(stepIndicatorView, 2);
        // Started in initStepIndicator, so every creation, including the one after a successful
        // repick, calls startCountdown again.
        KaihuCountdown.startCountdown();
        ((TextView) stepIndicatorView.findViewById(R.id.number)).setText(PhoneNumberFormatter.format(getIntent().getStringExtra("billId")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with hideCountdown in onPause, so the countdown is visible only while this screen
        // is in front.
        KaihuCountdown.showCountdown(stepIndicatorView);
    }

    @Override
    protected void onPause() {
        KaihuCountdown.hideCountdown();
        super.onPause();
    }

    @OnClick(R.id.next)
    void next() {
        // Both null and "" count as empty here.
        if (TextUtils.isEmpty(KaiHu.telNum)) {
            Intent intent = new Intent(SuccessActivity.this, SelectPackageActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        } else {
            Intent intent = new Intent(SuccessActivity.this, ViceTariffActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
    }

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.back) TextView mBack;
    @BindView(R.id.number) TextView mNumber;
    @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
    @BindView(R.id.tip) TextView mTip;

    private LayoutInflater inflater;

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        // The cancel button has no listener, and the dialog can also be dismissed by cancelling.
        new CmDialog.DialogBuilder(this)
                .setTitle("提 示")
                .setMessage("您确定要放弃当前读取的身份证信息并重新选择号码吗？")
                .setPositiveButton("确定", SuccessDialogClickListener.create(this))
                .setNegativeButton("取消", null)
                .setCancelable2(true)
                .create().show();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing PickNumberActivity and finishes the screens
     * above it. No extras are forwarded, and the countdown is stopped after leaving.
     */
    final void goToPickNumber(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(SuccessActivity.this, PickNumberActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        KaihuCountdown.stopCountdown();
    }

    @OnClick(R.id.repick)
    void repickNumbler() {
        // Here confirm sits on the negative button and cancel on the positive one, and confirm
        // goes through RepickNumberListener to goToRepickNumber.
        new CmDialog.DialogBuilder(this)
                .setTitle("提 示")
                .setMessage("您好！所选号码已成功为您预占，继续操作将放弃该号码并重新进行选号！")
                .setNegativeButton("确定", RepickNumberListener.create(this))
                .setPositiveButton("取消", null)
                .setCancelable2(true)
                .create().show();
    }

    final void goToRepickNumber(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(SuccessActivity.this, RepickNumberActivity.class);
        intent.putExtras(getIntent());
        // onActivityResult does not check this request code; it reacts to any RESULT_OK.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves this screen unchanged.
        if (resultCode == RESULT_OK) {
            // A result of true starts a new SuccessActivity; false or a missing extra leads to
            // FailureActivity. In both cases the new billId replaces the old one.
            Class nextClass = data.getBooleanExtra("result", false) ? SuccessActivity.class : FailureActivity.class;
            Intent intent = new Intent(SuccessActivity.this, nextClass);
            intent.putExtras(getIntent());
            intent.putExtra("billId", data.getStringExtra("billId"));
            startActivity(intent);
            // Finished so the screen with the old number leaves the back stack, and the animation
            // is turned off with (0, 0).
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
