/*
 * Lets the user type a SIM card number by hand for step four of account opening, or move to a
 * card-reader screen. onCreate fills the field from KaiHu.sessionTag and inflates a step indicator
 * that shows the formatted billId; its countdown runs only between onResume and onPause. next()
 * checks the number with KaiHu.checkSimCard in mode 1 and then opens the account, while go2Read()
 * forwards all extras to the Bluetooth or OTG reader screen with the ICCID action.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;

import util.PhoneNumberFormatter;

public class SimNumberInputActivity extends BaseActivity {

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
    @BindView(R.id.sim_number) EditText mSimNumber;
    private LayoutInflater inflater;
    private View stepIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_step4_sim_number2);
        ButterKnife.bind(this);

        mTitle.setText("选号入网");
        inflater = LayoutInflater.from(this);
        // The field starts with the number kept in the KaiHu session, so returning to this screen
        // keeps earlier input.
        mSimNumber.setText(KaiHu.sessionTag);
        addStepIndicator();
    }

    private void addStepIndicator() {
        stepIndicatorView = inflater.inflate(R.layout.layout_step_indicator, mStepIndicator);
        // Marks step 4 as current in the shared step indicator.
        KaihuCountdown.updateSteps(stepIndicatorView, 4);
        ((TextView)stepIndicatorView.findViewById(R.id.number)).setText(PhoneNumberFormatter.format(getIntent().getStringExtra("billId")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        KaihuCountdown.showCountdown(stepIndicatorView);
    }

    @Override
    protected void onPause() {
        KaihuCountdown.hideCountdown();
        super.onPause();
    }

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.next_step)
    void go2Read() {
        final Intent intent;
        // A sim way of 0, which SimNumberBtActivity sets in onCreate, selects the Bluetooth
        // reader; any other value selects OTG.
        if (App.getSimWay() == 0) {
            intent = new Intent(SimNumberInputActivity.this, SimNumberBtActivity.class);
        } else {
            intent = new Intent(SimNumberInputActivity.this, SimNumberOtgActivity.class);
        }
        // Copying all extras keeps billId and the other account data available to the reader
        // screen.
        intent.putExtras(getIntent());
        // With this action the reader screen reads the ICCID and opens the account itself instead
        // of querying card info.
        intent.setAction("com.jalnovia.cm10085.ACTION_READ_ICCID");
        startActivity(intent);
    }

    @OnClick(2131689660)
    void next() {
        final String number = mSimNumber.getText().toString();

        // An empty number stops here with a message, before any check runs.
        if (TextUtils.isEmpty(number)) {
            App.showMessage("SIM卡号不能为空");
            return;
        }
        // The number is stored as the "sim" extra before the check, in the same way the reader
        // screen does in its ICCID flow.
        getIntent().putExtra("sim", number);
        KaiHu.checkSimCard(SimNumberInputActivity.this, 1, number, new Runnable() {
            @Override
            public void run() {
                // The account is opened only inside the check callback; success opens the success
                // page and failure shows a timeout alert.
                KaiHu.openAccount(SimNumberInputActivity.this, "1", new KaiHu.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        KaiHu.openSuccessPage(SimNumberInputActivity.this);
                    }

                    @Override
                    public void onFailure() {
                        CmDialog.showAlert(SimNumberInputActivity.this, "调用超时");
                    }
                });
            }
        });
    }
}
