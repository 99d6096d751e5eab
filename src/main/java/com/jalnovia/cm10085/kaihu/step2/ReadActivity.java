/*
 * Base screen for reading an ID card; subclasses pick the reader and the prepare layout through
 * three hooks. onCreate sets the layout, binds views, fills the step indicator as step 2, then
 * calls initReadWay and showStateLayout in that order. readCallback routes reader progress to the
 * reading layout. On success it opens InfoConfirmFromNfc with the card data and submits the
 * result; on error it shows a retry message and submits the failure. isAlive is true from onCreate
 * until finish, so a read that completes after finishing neither navigates nor shows an error.
 */
package com.jalnovia.cm10085.kaihu.step2;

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

import com.a.a.a_2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.kaihu.HelpButtonAdder;
import com.jalnovia.cm10085.kaihu.KaihuCountdown;
import com.jalnovia.cm10085.realname.read.CardReader;
import util.SubmitInfoStarter;

public abstract class ReadActivity extends BaseActivity {

    @BindView(R.id.top) View mTop;
    @BindView(R.id.reading) View mReadingLayout;
    @BindView(R.id.nfc_prepare) View mNfcLayout;
    @BindView(R.id.bt_prepare) View mBtLayout;
    @BindView(R.id.otg_prepare) View mOtgLayout;
    @BindView(R.id.error) View mErrorLayout;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.back) TextView mBack;
    @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
    @BindView(R.id.read_way) TextView mReadWay;
    @BindView(R.id.read_way_pic) ImageView mReadWayPic;
    @BindView(R.id.trick) View mTrick;
    @BindView(R.id.bt_list) View mBtListLayout;


    protected abstract void initReadWay();

    protected abstract void showStateLayout();

    protected abstract void onCardRead();

    /**
     * Replaces every state layout with the error layout and turns the header red. The button is
     * shown and wired only when buttonText is non-empty; a null or empty text hides it and leaves
     * its old listener in place.
     */
    protected void showError(int iconId, String errorText, String buttonText, View.OnClickListener listener) {
        mTrick.setVisibility(View.GONE);
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mTop.setBackgroundResource(R.drawable.gradient_red);
        TextView errorTextView = ButterKnife.findById(mErrorLayout, R.id.error_text);
        errorTextView.setText(errorText);
        errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        TextView button = ButterKnife.findById(mErrorLayout, R.id.error_button);
        if (!TextUtils.isEmpty(buttonText)) {
            button.setVisibility(View.VISIBLE);
            button.setText(buttonText);
            button.setOnClickListener(listener);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Resets progress to 0 so a new read never shows the previous percentage.
     */
    protected void showReadingState() {
        mReadingLayout.setVisibility(View.VISIBLE);
        mNfcLayout.setVisibility(View.GONE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        updateProgress(0);
    }

    protected void setReadWay(String way, int resId) {
        mReadWay.setText(way);
        mReadWayPic.setImageResource(resId);
    }

    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_read);
        inflater = LayoutInflater.from(this);
        // Binding must come before any of the view fields below are used.
        ButterKnife.bind(this);
        mTitle.setText("选号入网");
        mBack.setText("");
        initStepIndicator();
        // The subclass hooks run here, inside super.onCreate, before the subclass's own onCreate
        // body continues.
        initReadWay();
        showStateLayout();
        new HelpButtonAdder(R.drawable.ic_help).addHelpButton(mTitle);

        isAlive = true;
    }

    private void initStepIndicator() {
        View stepIndicatorView = inflater.inflate(R.layout.layout_step_indicator, mStepIndicator);
        // Marks this screen as step 2 of the flow.
        KaihuCountdown.updateSteps(stepIndicatorView, 2);
    }

    /**
     * Shared by every subclass's CardReader; it may be invoked after finish, which is why success
     * and error check isAlive.
     */
    protected CardReader.ReaderCallback readCallback = new CardReader. ReaderCallback() {
        @Override public void onProgress(int percentage) {
            updateProgress(percentage);
        }

        @Override
        public void onSuccess(IdCard id) {
            // Restores the prepare layout first, so returning to this screen does not show a stale
            // reading or error state.
            showStateLayout();
            // A null card or a finished activity skips navigation and submission entirely.
            if (isAlive && id != null) {
                Intent intent = new Intent(ReadActivity.this, InfoConfirmFromNfc.class);
                // Copies all incoming extras so later steps keep the data gathered earlier.
                intent.putExtras(getIntent());
                intent.putExtra("id", a_2.a(id));
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                new SubmitInfoStarter(ReadActivity.this, true, id, getIntent(), CardReader.responseTime).submit();
                onCardRead();
            }
        }

        @Override
        public void onError(String errorInfo) {
            showStateLayout();
            // Only the message is skipped when finished; the error is still stored in the intent
            // and submitted.
            if (isAlive) showRetryError(errorInfo);
            // Stored on this activity's own intent, which SubmitInfoStarter receives next.
            getIntent().putExtra("errorInfo", errorInfo);
            new SubmitInfoStarter(ReadActivity.this, false, null, getIntent(), CardReader.responseTime).submit();
        }
    };

    protected CardReader cardReader;

    /**
     * Exceptions are only logged, and cardReader keeps its previous value, which is null before
     * the first success.
     */
    protected void startReader(int way) {
        try {
            cardReader = new CardReader(this, way, readCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header back button and the system back both simply finish.
     */
    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.nfc_way)
    void onClickNfcWay() {
        App.showNfcWayDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes before starting the chosen screen, so switching ways replaces this
                // screen rather than stacking on it.
                finish();
                Class nextClass;
                // 0 picks NFC, 1 picks Bluetooth, and any other value picks OTG.
                if (App.getNfcWay() == 0) {
                    nextClass = NfcActivity.class;
                } else if (1 == App.getNfcWay()) {
                    nextClass = BluetoothActivity.class;
                } else {
                    nextClass = OtgActivity.class;
                }
                Intent intent = new Intent(ReadActivity.this, nextClass);
                intent.putExtras(getIntent());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * The no-reader message gets the link-failure icon and every other message the prompt icon.
     * Both retry buttons only return to the prepare layout; they do not recreate the reader.
     */
    private void showRetryError(String errorText) {
        if ("未检测到读头，\n请确保手机已连接读头".equals(errorText)) {
            showError(R.drawable.img_linkfail, errorText, "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStateLayout();
                }
            });
        } else {
            showError(R.drawable.icon_prompt, errorText, "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStateLayout();
                }
            });
        }
    }

    /**
     * The same value drives the numeric text and the progress bar, for example 40 shows "40" and a
     * bar at 40.
     */
    private void updateProgress(int percentage) {
        ((TextView) ButterKnife.findById(mReadingLayout, R.id.percent)).setText(String.valueOf(percentage));
        ((ProgressBar) ButterKnife.findById(mReadingLayout, R.id.read_progress_bar)).setProgress(percentage);
    }

    /**
     * Set true in onCreate and false in finish, and checked by the read callback.
     */
    private boolean isAlive;

    @Override
    public void finish() {
        isAlive = false;
        super.finish();
    }
}
