/*
 * Base for the three enterprise ID-card read screens. One shared layout holds every panel: the
 * NFC, Bluetooth and OTG ready panels, a reading panel, an error panel and a Bluetooth device
 * list. Subclasses pick the visible panel through showLayoutState and build the CardReader through
 * initReader. The shared callback updates progress and sends each result through
 * SubmitInfoStarter; on success it also posts the operator's name and card number on the EventBus
 * and closes the screen. Tapping the read-way icon switches to another read screen.
 */
package com.jalnovia.cm10085.enterprise.read;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.enterprise.AdditionalInfoActivity;
import com.jalnovia.cm10085.enterprise.StepIndicatorHelper;
import com.jalnovia.cm10085.realname.read.CardReader;
import com.melvera.framework.event.EventBus;

import util.SubmitInfoStarter;

public abstract class ReadActivity extends BaseActivity {
    @BindView(R.id.back) TextView mBack;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.trick) View mTrick;
    @BindView(R.id.reading) View mReadingLayout;
    @BindView(R.id.nfc_prepare) View mNfcLayout;
    @BindView(R.id.bt_prepare) View mBtLayout;
    @BindView(R.id.otg_prepare) View mOtgLayout;
    @BindView(R.id.error) View mErrorLayout;
    @BindView(R.id.bt_list) View mBtListLayout;
    @BindView(R.id.read_way) TextView mReadWay;
    @BindView(R.id.read_way_pic) ImageView mReadWayPic;
    @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
    @BindView(R.id.top) View mTop;

    /**
     * Shows the error panel on a red header; the button is shown only when buttonText is non-empty
     * and is hidden otherwise. The Bluetooth list panel is left untouched.
     */
    protected void showError(int picId, String message, String buttonText, View.OnClickListener buttonListener) {
        mTrick.setVisibility(View.GONE);
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mTop.setBackgroundResource(R.drawable.gradient_red);
        TextView errorText = ButterKnife.findById(mErrorLayout, R.id.error_text);
        errorText.setText(message);
        errorText.setCompoundDrawablesWithIntrinsicBounds(0, picId, 0, 0);
        TextView errorButton = ButterKnife.findById(mErrorLayout, R.id.error_button);
        if (!TextUtils.isEmpty(buttonText)) {
            errorButton.setVisibility(View.VISIBLE);
            errorButton.setText(buttonText);
            errorButton.setOnClickListener(buttonListener);
        } else {
            errorButton.setVisibility(View.GONE);
        }
    }

    protected void showReading() {
        mReadingLayout.setVisibility(View.VISIBLE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        // Resets the percentage and the bar to 0 before a new read reports progress.
        updateProgress(0);
    }

    protected abstract void showLayoutState();

    protected void setReadWay(String text, int drawableRes) {
        mReadWay.setText(text);
        mReadWayPic.setImageResource(drawableRes);
    }

    protected abstract void configureTitle();

    private LayoutInflater inflater;

    /**
     * ButterKnife.bind must run before setupStepIndicator, configureTitle and showLayoutState,
     * because all three use bound views; subclasses call super first and then rely on these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_read);
        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);
        mTitle.setText("企业认证");
        mBack.setText("");
        setupStepIndicator();
        configureTitle();
        showLayoutState();
    }

    private void setupStepIndicator() {
        // Passing the container as root attaches the step layout to it; step 3 is then marked.
        View stepIndicator = inflater.inflate(R.layout.layout_step_indicator_enterprise, mStepIndicator);
        StepIndicatorHelper.updateStepIndicator(stepIndicator, 3);
    }

    protected CardReader reader;

    // readWay: 0 NFC, 1 Bluetooth, 2 OTG
    protected void initReader(int readWay) {
        try {
            reader = new CardReader(this, readWay, readerCallback);
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            showError(R.drawable.img_linkfail, TextUtils.isEmpty(message)
                    ? "未检测到读头，\n请确保手机已连接读头" : message, null, null);
        }
    }

    /**
     * Created as a field, so it already exists when subclasses call initReader from onCreate.
     */
    protected CardReader.ReaderCallback readerCallback = new CardReader.ReaderCallback() {
        @Override
        public void onProgress(int value) {
            updateProgress(value);
        }

        @Override
        public void onSuccess(IdCard cardInfo) {
            showLayoutState();
            // A null card only restores the ready panel. A real card is submitted as a success
            // with CardReader.responseTime, and its holder is posted before the screen closes.
            if (cardInfo != null) {
                new SubmitInfoStarter(ReadActivity.this, true, cardInfo,
                        getIntent(), CardReader.responseTime)
                        .submit();

                EventBus.post(new AdditionalInfoActivity
                        .OperatorInfo(cardInfo.getName(), cardInfo.getCardNo()));
                finish();
            }
        }

        @Override
        public void onError(String errorMessage) {
            showLayoutState();
            showRetryError(errorMessage);

            // The error text is stored on this activity's intent so that SubmitInfoStarter
            // receives it with the failure report.
            getIntent().putExtra("errorInfo", errorMessage);
            new SubmitInfoStarter(ReadActivity.this, false, null, getIntent(),
                    CardReader.responseTime)
                    .submit();
        }
    };

    /**
     * Both the back view and the system back key return RESULT_CANCELED with the original intent.
     */
    @OnClick(R.id.back) @Override public void onBackPressed() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    @OnClick(R.id.read_way_pic) void onClickNfcWay() {
        App.showNfcWayDialog(this, this::onReadWayChosen);
    }

    private void onReadWayChosen(DialogInterface dialog, int which) {
        finish();
        // Choice 0 opens the NFC screen, 1 the Bluetooth screen and any other value the OTG
        // screen; the current extras are forwarded, so the new screen keeps the same task data.
        Class<?> readerActivity = App.getNfcWay() == 0 ? NfcActivity.class : (1
                == App.getNfcWay() ? BluetoothActivity.class : OtgActivity.class);
        Intent intent = new Intent(this, readerActivity);
        intent.putExtras(getIntent());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    private void showRetryError(String message) {
        // The no-reader-detected text gets the link-failure image, while any other error gets the
        // prompt icon; both retry buttons only restore the ready panel.
        if ("未检测到读头，\n请确保手机已连接读头".equals(message)) {
            showError(R.drawable.img_linkfail, message, "重试", this::onRefreshClick);
        } else {
            showError(R.drawable.icon_prompt, message, "重试", this::onRetryClick);
        }
    }

    private void onRefreshClick(View v) {
        showLayoutState();
    }

    private void onRetryClick(View v) {
        showLayoutState();
    }

    /**
     * The percentage text and the progress bar always show the same value.
     */
    private void updateProgress(int value) {
        ((TextView) ButterKnife.findById(mReadingLayout, R.id.percent)).setText(String.valueOf(value));
        ((ProgressBar) ButterKnife.findById(mReadingLayout, R.id.read_progress_bar)).setProgress(value);
    }
}
