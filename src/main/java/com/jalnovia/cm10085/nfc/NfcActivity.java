/*
 * Runs the phone-NFC reading screen on ReadActivity. openReader builds an NfcReader; on failure it
 * resets the reading UI and shows a disabled or unsupported message with a matching button. The
 * reader is stopped in onPause and started in onResume. Each new intent is handed to the reader
 * and switches the screen into reading state.
 */
package com.jalnovia.cm10085.nfc;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.R;

import util.NetworkClient;

public class NfcActivity extends ReadActivity {

    /**
     * Uses the same button choice as the Bluetooth screen: the unsupported message contains 不支持
     * and gets NfcOtherWayListener, while the disabled message gets OpenNfcListener.
     */
    private void showError3(String message) {
        mTextError.setVisibility(View.VISIBLE);
        mOpen.setVisibility(View.VISIBLE);
        mTextError.setText(message);

        if (message.contains("不支持")) {
            mOpen.setText("选择其他读取方式");
            mOpen.setOnClickListener(new NfcOtherWayListener(this));
        } else {
            mOpen.setText("去开启NFC");
            mOpen.setOnClickListener(new OpenNfcListener(this));
        }
    }

    /**
     * 打开读头，失败时统一显示对应提示
     */
    @Override
    protected void openReader(int wayType) {
        // reader is assigned only when the constructor returns, which is why onPause and onResume
        // check it for null.
        try {
            reader = new NfcReader(this, wayType, readerListener);
            updateErrorView(false);
            mRead.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            updateErrorView(false);
            setTipVisible(false);
            setReading(false);
            // Exception types other than these two get only the stack trace and the UI reset, with
            // no message shown.
            if (e instanceof NfcDisabledException) {
                showError3("系统未开启NFC\n请在系统设置中开启NFC");
            }
            if (e instanceof NfcUnsupportedException) {
                showError3("此手机不支持NFC");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this screen shows the read-tips entry, which readSkill opens as an HtmlActivity
        // page.
        View readSkill = findViewById(R.id.read_skill);
        readSkill.setVisibility(View.VISIBLE);
        TextView tvTip = (TextView) createTipView().findViewById(R.id.nfc_tip);
        ((Animatable) tvTip.getCompoundDrawables()[1]).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Expects openReader to have set reader before any NFC intent arrives.
        reader.handleIntent(intent);
        setReading(true);
        setTipVisible(false);
        updateErrorView(false);
    }


    @Override
    protected void onPause() {
        if (reader != null) {
            reader.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reader != null) {
            reader.start();
        }
    }

    @OnClick(R.id.read_skill)
    void readSkill() {
        Intent i = new Intent(this, HtmlActivity.class);
        i.putExtra("title", "读取窍门");
        i.putExtra("url", NetworkClient.resolveUrl("/front/realname/prnca!getDemonstration?SkillOrVideo=read"));
        startActivity(i);
    }

    /**
     * 设置提示view
     */
    @Override
    protected View createTipView() {
        if (tipView == null) {
            tipView = View.inflate(this, R.layout.layout_nfc_tip, null);
        }
        return tipView;
    }

    /**
     * 获取模块类型
     */
    @Override
    protected int getNfcWayType() {
        return 0;
    }
}
