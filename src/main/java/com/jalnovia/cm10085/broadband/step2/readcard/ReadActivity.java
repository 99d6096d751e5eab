/*
 * Shared base for the ID card reading screens: it lays out the reading, preparation and error
 * panels and reacts to a CardReader. onCreate sets the layout, binds views and fills the step
 * indicator, then calls the subclass's initViews and stopReading. A subclass calls startReading
 * with a method code, which builds a CardReader that reports to readerCallback. Progress updates
 * the bar, success opens InfoConfirmFromNfc with the card as JSON and submits the result, and
 * failure shows the error panel and submits the failure. showError and showReading switch which
 * panel is visible.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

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
    @BindView(R.id.top)
    View mTop;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.reading)
    View mReadingLayout;
    @BindView(R.id.nfc_prepare)
    View mNfcLayout;
    @BindView(R.id.bt_prepare)
    View mBtLayout;
    @BindView(R.id.otg_prepare)
    View mOtgLayout;
    @BindView(R.id.error)
    View mErrorLayout;
    @BindView(R.id.bt_list)
    View mBtListLayout;
    @BindView(R.id.trick)
    View mTrick;
    @BindView(R.id.read_way_pic)
    ImageView mReadWayPic;
    @BindView(R.id.read_way)
    TextView mReadWay;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    /**
     * Set by startReading; it keeps its previous value when the CardReader constructor throws.
     */
    protected CardReader reader;

    private LayoutInflater inflater;

    /**
     * Subclass hooks: initViews runs once in onCreate before stopReading, stopReading also runs
     * before each success or error result is handled and on every retry tap, and onReadFinished
     * runs after a successful read has been forwarded.
     */
    protected abstract void initViews();

    protected abstract void stopReading();

    protected abstract void onReadFinished();

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Hides every panel but the error one and turns the header red, with resId placed as the top
     * drawable of the error text. The button gets its text and listener only when button is
     * non-empty; a null or empty button is hidden and keeps whatever listener it had before.
     */
    protected void showError(int resId, String error, String button, View.OnClickListener listener) {
        mTrick.setVisibility(View.GONE);
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mTop.setBackgroundResource(R.drawable.gradient_red);
        TextView e = ButterKnife.findById(mErrorLayout, R.id.error_text);
        e.setText(error);
        e.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        TextView b = ButterKnife.findById(mErrorLayout, R.id.error_button);
        if (!TextUtils.isEmpty(button)) {
            b.setVisibility(View.VISIBLE);
            b.setText(button);
            b.setOnClickListener(listener);
        } else {
            b.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the bar and percent to 0 so a new read never starts from the last value; mTrick's
     * visibility is left as it was.
     */
    protected void showReading() {
        mReadingLayout.setVisibility(View.VISIBLE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        updateProgress(0);
    }

    protected void setReadWay(String readWay, int resId) {
        mReadWay.setText(readWay);
        mReadWayPic.setImageResource(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: bind needs the content view, initStepIndicator needs inflater, and
        // mTitle and mBack are only usable after bind.
        setContentView(R.layout.activity_kaihu_read);
        inflater = LayoutInflater.from(this);
        ButterKnife.bind(this);
        mTitle.setText("身份信息验证");
        mBack.setText("");
        initStepIndicator();
        initViews();
        stopReading();
    }
    private void initStepIndicator() {
        // With a non-null root the layout is attached to mStepIndicator and the root itself is
        // returned, so view is mStepIndicator.
        View view = inflater.inflate(R.layout.layout_step_indicator_band, mStepIndicator);
        StepIndicator.updateStepIndicator(view, 2);
    }

    /**
     * method is passed to CardReader unchanged; an exception from the constructor is printed and
     * swallowed, so no read starts.
     */
    protected void startReading(int method) {
        try {
            reader = new CardReader(this, method, readerCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.change_read_way)
    void onClickNfcWay() {
        App.showNfcWayDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReadActivity.this.finish();
                // Picks the next screen from App.getNfcWay: 0 gives NfcActivity, 1 gives
                // BluetoothActivity, and any other value, for example 2, gives OtgActivity. Extras
                // of this intent are copied so the new screen gets the same input.
                Class chosenCls = App.getNfcWay() == 0 ? NfcActivity.class :
                        (1 == App.getNfcWay() ? BluetoothActivity.class : OtgActivity.class);
                Intent intent = new Intent(ReadActivity.this, chosenCls);
                intent.putExtras(getIntent());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * One exact error text selects img_linkfail and any other text gets icon_prompt; in both cases
     * the retry button calls stopReading.
     */
    private void showReadError(final String error) {
        if ("未检测到读头，\n请确保手机已连接读头".equals(error)) {
            showError(R.drawable.img_linkfail, error, "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopReading();
                }
            });
        } else {
            showError(R.drawable.icon_prompt, error, "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopReading();
                }
            });
        }
    }

    /**
     * 更新进度的方法
     */
    private void updateProgress(int progress) {
        // Views are looked up on every call; percent shows the bare number, so 45 sets the text
        // "45" and the bar to 45.
        TextView percent = ButterKnife.findById(mReadingLayout, R.id.percent);
        percent.setText(String.valueOf(progress));
        ProgressBar bar = ButterKnife.findById(mReadingLayout, R.id.read_progress_bar);
        bar.setProgress(progress);
    }


    /**
     * Handles CardReader results; each result path calls stopReading before anything else.
     */
    protected CardReader.ReaderCallback readerCallback = new CardReader.ReaderCallback() {
        @Override
        public void onProgress(int i) {
            updateProgress(i);
        }

        @Override
        public void onSuccess(IdCard idCard) {
            stopReading();
            // A null card only stops reading; nothing is forwarded or submitted.
            if (idCard != null) {
                // Removing errorInfo first keeps an earlier failure's message out of the extras
                // copied to the confirm screen and the submitter.
                getIntent().removeExtra("errorInfo");
                Intent intent = new Intent(ReadActivity.this, InfoConfirmFromNfc.class);
                intent.putExtra("id", JSON.toJSONString(idCard));
                intent.putExtras(getIntent());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The submitter gets true, the card, this intent and CardReader.responseTime;
                // onReadFinished is called only after both the confirm screen and the submission
                // are started.
                new SubmitInfoStarter(ReadActivity.this, true, idCard, getIntent(), CardReader.responseTime).submit();

                onReadFinished();
            }
        }

        @Override
        public void onError(String error) {
            stopReading();
            showReadError(error);
            // errorInfo is written into this activity's own intent, so later forwards of
            // getIntent() still carry it until a successful read removes it.
            getIntent().putExtra("errorInfo", error);
            // The failure submission passes false and a null card, so the error text reaches it
            // only through the errorInfo extra.
            new SubmitInfoStarter(ReadActivity.this, false, null, getIntent(), CardReader.responseTime).submit();
        }
    };

    @Override
    public void finish() {
        super.finish();
    }
}
