/*
 * Shared screen for reading an ID card over NFC; subclasses supply the tip view shown before
 * reading and the connection type (built-in, Bluetooth or OTG). onCreate binds views, builds the
 * listener and then opens an NfcReader, so the listener exists before the reader is given it. The
 * read button reopens the reader and starts a read, passing the saved reader MAC when there is
 * one. The error, tip and reading areas are toggled by showError, updateErrorView, setTipVisible
 * and setReading, and retry puts the screen back into its idle state.
 */
package com.jalnovia.cm10085.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.R;

public abstract class ReadActivity extends BaseActivity {

    // 模块标题
    @BindView(R.id.title)
    TextView mTitle;
    // NFC 连接方式
    @BindView(R.id.nfc_way)
    ImageView mNfcWay;
    // 提示区域
    @BindView(R.id.tip)
    FrameLayout mTip;
    // 正在读取区域
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.progress)
    TextView mProgress;
    @BindView(R.id.reading)
    RelativeLayout mReading;

    @BindView(R.id.text_error)
    TextView mTextError;
    @BindView(R.id.retry)
    Button mRetry;
    // 开始读取
    @BindView(R.id.read)
    Button mRead;
    @BindView(R.id.open)
    Button mOpen;

    /**
     * Mirrors the last value passed to setReading; the field is kept but the code shown never
     * reads it.
     */
    boolean reading;

    /**
     * Stays null until a constructor call succeeds, so read() returns early if the reader could
     * never be opened.
     */
    protected NfcReader reader;
    View tipView;
    protected ReaderListener readerListener;

    protected abstract View createTipView();

    // 0: 内置 NFC, 1: 蓝牙, 2: OTG
    protected abstract int getNfcWayType();

    @Override
    @OnClick(R.id.back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.nfc_way)
    void onClickNfcWay() {
        App.selectNfcWay(this, new NfcSettingsCallback(this));
    }

    // 当前 Activity 实例
    public static ReadActivity current;

    @Override
    public void finish() {
        current = null;
        super.finish();
    }

    /**
     * Steps the loading picture in 20 percent bands, e.g. 45 selects loading_40 and any value of
     * 100 or above selects loading_100.
     */
    private void updateProgress(int percent) {
        mProgress.setText(percent + "%");
        if (percent < 20) {
            mImage.setImageResource(R.drawable.loading_00);
        } else if (percent < 40) {
            mImage.setImageResource(R.drawable.loading_20);
        } else if (percent < 60) {
            mImage.setImageResource(R.drawable.loading_40);
        } else if (percent < 80) {
            mImage.setImageResource(R.drawable.loading_60);
        } else if (percent < 100) {
            mImage.setImageResource(R.drawable.loading_80);
        } else {
            mImage.setImageResource(R.drawable.loading_100);
        }

    }

    private void updateNfcWayImage() {
        if (getNfcWayType() == 0) {
            mNfcWay.setImageResource(R.drawable.ic_built_in);
        } else if (getNfcWayType() == 1) {
            mNfcWay.setImageResource(R.drawable.ic_bluetooth);
        } else if (getNfcWayType() == 2) {
            mNfcWay.setImageResource(R.drawable.ic_otg);
        }
    }

    /**
     * Falls back to the generic first line when the type is not 0, 1 or 2.
     */
    private String getErrorMessage() {
        if (getNfcWayType() == 0) {
            return "NFC打开失败\n请确保手机有内置NFC功能\n并已开启NFC";
        } else if (getNfcWayType() == 1) {
            return "NFC打开失败\n请确保手机已经开启蓝牙\n并已连接外部NFC设备";
        } else if (getNfcWayType() == 2) {
            return "NFC打开失败\n请确保手机已经连接外部NFC设备";
        }
        return "NFC打开失败";
    }

    /**
     * Each call builds a new NfcReader. An exception is printed and shown as an error, and reader
     * keeps its previous value.
     */
    protected void openReader(int way) {
        try {
            reader = new NfcReader(this, way, readerListener);
            updateErrorView(false);
        } catch (Exception e) {
            e.printStackTrace();
            showError(getErrorMessage());
        }
    }

    /**
     * updateErrorView runs first because it overwrites the text with the default message, and the
     * setText after it puts msg back. The icon comes from one exact OTG message, then any text
     * containing the Bluetooth word, otherwise the notice icon.
     */
    protected void showError(String msg) {
        updateErrorView(true);
        mTextError.setText(msg);
        if ("未检测到读头，请确保手机已连接读头".equals(msg)) {
            mTextError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_otg_error, 0, 0);
        } else if (msg.contains("蓝牙")) {
            mTextError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_ic_bluetooth, 0, 0);
        } else {
            mTextError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_notice, 0, 0);
        }
    }

    /**
     * Showing an error hides the read button, but clearing it never brings the button back; retry
     * and onCreate restore it separately.
     */
    protected void updateErrorView(boolean isError) {
        mTextError.setVisibility(isError ? View.VISIBLE : View.INVISIBLE);
        mRetry.setVisibility(isError ? View.VISIBLE : View.INVISIBLE);
        if (isError) {
            mRead.setVisibility(View.GONE);
        }
        mTextError.setText(getErrorMessage());
    }

    /**
     * Like updateErrorView, this only hides the read button and never shows it again.
     */
    protected void setReading(boolean reading) {
        this.reading = reading;
        mReading.setVisibility(reading ? View.VISIBLE : View.INVISIBLE);
        if (reading) {
            mRead.setVisibility(View.GONE);
        }
        findViewById(R.id.text_tip).setVisibility(reading ? View.VISIBLE : View.INVISIBLE);
    }

    protected void setTipVisible(boolean visible) {
        mTip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(R.layout.activity_read);
        ButterKnife.bind(this);

        mTitle.setText("NFC读取身份证");
        updateNfcWayImage();
        updateErrorView(false);

        // Must be created before openReader below, which hands it to the NfcReader constructor.
        readerListener = new ReaderEventHandler(this);

        // Built-in NFC needs no read button, so it is hidden for type 0 and shown for the external
        // readers.
        mRead.setVisibility(getNfcWayType() == 0 ? View.GONE : View.VISIBLE);

        mTip.addView(createTipView());
        setTipVisible(true);
        setReading(false);
        updateErrorView(false);

        openReader(getNfcWayType());
    }

    @OnClick(R.id.read)
    void read() {
        openReader(getNfcWayType());
        if (reader == null) {
            return;
        }

        // The MAC extra is added only when App has one, so the reader sees no "mac" key rather
        // than a null value.
        Intent data = new Intent();
        String mac = App.getReaderMac();

        if (null != mac) {
            data.putExtra("mac", mac);
        }
        reader.startRead(data);

        setReading(true);
        setTipVisible(false);
        updateErrorView(false);
    }

    @OnClick(R.id.retry)
    void retry() {
        updateErrorView(false);
        setTipVisible(true);
        setReading(false);

        // Restores the read button that setReading(true) or an error hid, again only for external
        // readers.
        mRead.setVisibility(getNfcWayType() == 0 ? View.GONE : View.VISIBLE);
    }

}
