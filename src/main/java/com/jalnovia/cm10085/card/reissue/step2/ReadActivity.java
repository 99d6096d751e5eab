/*
 * Shared step-2 screen that reads an identity card through a CardReader and reports the outcome;
 * subclasses choose the read way, draw their preparation panel in showReaderState and create the
 * reader. readCallback turns reader progress into the percentage view, and on success opens
 * InfoConfirmFromNfc with the card as JSON under "id" plus this intent's extras. Success and error
 * are both submitted through SubmitInfoStarter. The active flag, set at the end of onCreate and
 * cleared in finish, stops a finished screen from navigating or showing errors when a late
 * callback arrives.
 */
package com.jalnovia.cm10085.card.reissue.step2;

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

import com.alibaba.fastjson.JSON;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.card.reissue.StepIndicator;
import com.jalnovia.cm10085.realname.read.CardReader;

import util.SubmitInfoStarter;

public abstract class ReadActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;

    @BindView(R.id.read_way)
    TextView mReadWay;
    @BindView(R.id.read_way_pic)
    ImageView mReadWayPic;
    /**
     * 读取中
     */
    @BindView(R.id.reading)
    View mReadingLayout;
    /**
     * 蓝牙连接
     */
    @BindView(R.id.bt_prepare)
    View mBtLayout;

    /**
     * 蓝牙连接
     */
    @BindView(R.id.bt_list)
    View mBtListLayout;

    /**
     * NFC
     */
    @BindView(R.id.nfc_prepare)
    View mNfcLayout;
    /**
     * OTG连接读头
     */
    @BindView(R.id.otg_prepare)
    View mOtgLayout;
    /**
     * 错误信息
     */
    @BindView(R.id.error)
    View mErrorLayout;
    /**
     * Header whose background switches between gradient_blue for normal panels and gradient_red
     * for the error panel.
     */
    @BindView(R.id.top)

    View mTop;
    @BindView(R.id.trick)
    View mTrick;

    private LayoutInflater inflater;
    /**
     * Set by createReader here or in a subclass; stays null if creation failed, and NfcActivity
     * also nulls or replaces it as NFC turns off or on.
     */
    protected CardReader reader;

    /**
     * False until onCreate finishes and again after finish; checked before the callbacks navigate
     * or show an error.
     */
    private boolean active;

    protected CardReader.ReaderCallback readCallback = new CardReader.ReaderCallback() {

        @Override public void onProgress(int progress) {
            updateReadProgress(progress);
        }

        @Override public void onSuccess(IdCard card) {
            // The panel is reset first even when inactive, so the reading panel does not stay up.
            showReaderState();
            if (!active) {
                return;
            }
            // A null card only resets the panel: nothing is started or submitted.
            if (card != null) {
                Intent intent = new Intent(ReadActivity.this, InfoConfirmFromNfc.class);
                intent.putExtra("id", JSON.toJSONString(card));
                // Copied after "id" is set, so an "id" already present in this intent would
                // replace the card JSON.
                intent.putExtras(getIntent());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                new SubmitInfoStarter(ReadActivity.this, true, card, getIntent(),
                        CardReader.responseTime).submit();
                // Hook for subclasses, called after the next screen has been started.
                onReadFinished();
            }
        }

        @Override public void onError(String errMsg) {
            showReaderState();
            if (active) {
                showReaderError(errMsg);
            }
            // Written into this activity's own intent even when inactive, so every later forward
            // of getIntent(), here or in startReaderActivity, also carries "errorInfo".
            getIntent().putExtra("errorInfo", errMsg);
            new SubmitInfoStarter(ReadActivity.this, false, null, getIntent(),
                    CardReader.responseTime).submit();
        }
    };

    /**
     * Switches to the error layout under a gradient_red header; the button shows only when
     * actionMsg is neither null nor empty, and then runs l.
     */
    protected void showErrorPanel(int iconId, String msg, String actionMsg,
            View.OnClickListener l) {
        mTrick.setVisibility(View.GONE);
        mReadingLayout.setVisibility(View.GONE);

        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);

        mErrorLayout.setVisibility(View.VISIBLE);
        mTop.setBackgroundResource(R.drawable.gradient_red);
        TextView errorText = ButterKnife.findById(mErrorLayout, R.id.error_text);
        errorText.setText(msg);
        // Places the icon above the message text.
        errorText.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);

        TextView errorButton = ButterKnife.findById(mErrorLayout, R.id.error_button);
        if (!TextUtils.isEmpty(actionMsg)) {
            errorButton.setVisibility(View.VISIBLE);
            errorButton.setText(actionMsg);
            errorButton.setOnClickListener(l);
        } else {
            errorButton.setVisibility(View.GONE);
        }
    }

    protected abstract void showReaderState();

    protected abstract void onReadFinished();

    /**
     * Resets progress to 0 so a new read does not show the previous percentage.
     */
    protected void showReadingState() {
        mReadingLayout.setVisibility(View.VISIBLE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        updateReadProgress(0);
    }

    protected abstract void initReadWay();

    protected void setReadWay(String readway, int pic) {
        mReadWay.setText(readway);
        mReadWayPic.setImageResource(pic);
    }

    @OnClick(R.id.back)
    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Views must be bound before initReadWay and showReaderState touch them, and active is set
     * last so callbacks count only once the screen is built. Subclass onCreate bodies, which
     * create the reader, run after this returns.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_read);
        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);

        mTitle.setText("身份信息验证");
        mBack.setText("");

        setupStepIndicator();
        initReadWay();
        showReaderState();

        active = true;
    }

    private void setupStepIndicator() {
        StepIndicator.updateStepIndicator(
                inflater.inflate(R.layout.layout_step_indicator_card_reissue, mStepIndicator), 2);
    }

    /**
     * Default used by OtgActivity: a failure is only logged and reader keeps its previous value.
     */
    protected void createReader(int readWay) {
        try {
            reader = new CardReader(this, readWay, readCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back_layout) void onClickNfcWay() {
        App.showNfcWayDialog(this, this::startReaderActivity);
    }

    /**
     * Called from the dialog opened in onClickNfcWay. finish() runs first, clearing active so late
     * callbacks here are ignored, then the screen for App.getNfcWay() starts with this intent's
     * extras: 0 NFC, 1 Bluetooth, anything else OTG.
     */
    void startReaderActivity(DialogInterface dialog, int which) {
        finish();
        Class<?> activity;
        if (App.getNfcWay() == 0) {
            activity = NfcActivity.class;
        } else {
            if (1 == App.getNfcWay()) {
                activity = BluetoothActivity.class;
            } else {
                activity = OtgActivity.class;
            }
        }
        Intent intent = new Intent(this, activity);
        intent.putExtras(getIntent());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * One exact message gets the link-failure image and every other message the prompt icon; both
     * retry buttons just bring back the subclass panel through showReaderState.
     */
    private void showReaderError(String msg) {
        if ("未检测到读头，\n请确保手机已连接读头".equals(msg)) {
            showErrorPanel(R.drawable.img_linkfail, msg, "重试",
                    this::onRetryClick);
        } else {
            showErrorPanel(R.drawable.icon_prompt, msg, "重试",
                    this::onCancelClick);
        }
    }

    void onRetryClick(View v) {
        showReaderState();
    }

    void onCancelClick(View v) {
        showReaderState();
    }

    /**
     * Writes the same value to the percentage text and the progress bar, looking both views up on
     * each call.
     */
    private void updateReadProgress(int progress) {
        ((TextView) ButterKnife.findById(mReadingLayout, R.id.percent)).setText(
                String.valueOf(progress));
        ((ProgressBar) ButterKnife.findById(mReadingLayout, R.id.read_progress_bar))
                .setProgress(progress);
    }

    /**
     * Clears active before finishing so callbacks arriving afterwards are ignored.
     */
    @Override public void finish() {
        active = false;
        super.finish();
    }
}
