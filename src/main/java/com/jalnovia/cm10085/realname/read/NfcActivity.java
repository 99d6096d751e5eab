/*
 * NFC card-reading screen built on ReadActivity. It creates a CardReader in mode 0, pauses and
 * resumes it with the activity, and passes each new intent to reader.read. On API 18 and later,
 * with an NFC adapter present, a receiver rebuilds the reader when NFC turns on and drops it when
 * NFC turns off. The resumed flag, true only between onResume and onPause, lets that receiver
 * resume a rebuilt reader only while the screen is in front.
 */
package com.jalnovia.cm10085.realname.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.R;

import util.NetworkClient;

public class NfcActivity extends ReadActivity {
    private BroadcastReceiver adapterStateReceiver;
    private boolean resumed;

    @Override
    protected void initReadWay() {
        setReadWay("手机NFC读取", R.drawable.ic_mark_nfc);
    }

    @Override
    protected void onReadFinished() {

    }

    @Override
    protected void showReadyLayout() {
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.VISIBLE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        mTrick.setVisibility(View.VISIBLE);
        mBtListLayout.setVisibility(View.GONE);
    }

    /**
     * Returns to the ready panel, and restarts reading only when auto-read is on, a reader exists
     * and the caller asks to resume.
     */
    @Override
    protected void restartReader(boolean resumeReading) {
        showReadyLayout();
        if (App.isAutoRead() && reader != null && resumeReading) {
            reader.read(null);
            showReading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Animatable animation = (Animatable) ((ImageView) findViewById(R.id.nfc_wifi)).getDrawable();
        animation.start();
        createReader(0);
        showReadyLayout();
        // NfcAdapter.ACTION_ADAPTER_STATE_CHANGED exists from API 18, so older devices and devices
        // without NFC get no receiver, and onDestroy then skips unregistering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && NfcAdapter.getDefaultAdapter(this) != null) {
            adapterStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1) == NfcAdapter.STATE_ON) {
                        createReader(0);
                        if (resumed && NfcActivity.this.reader != null)
                            NfcActivity.this.reader.resume();
                    } else if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1) == NfcAdapter.STATE_OFF) {
                        // Dropping the reader makes the next onResume build a fresh one.
                        NfcActivity.this.reader = null;
                        onReadError("系统未开启NFC\n请在系统设置中开启NFC");
                    }
                }
            };
            registerReceiver(adapterStateReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
        }
    }

    @Override
    protected void onDestroy() {
        if (adapterStateReceiver != null)
            unregisterReceiver(adapterStateReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.read_skill)
    void readSkill() {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", "读取窍门");
        intent.putExtra("url", NetworkClient.resolveUrl("/front/realname/prnca!getDemonstration?SkillOrVideo=read"));

        startActivity(intent);
    }

    /**
     * A failed CardReader constructor leaves reader at its previous value. The disabled and
     * unsupported exceptions each show their own error, and any other exception is only printed.
     */
    @Override
    protected void createReader(int mode) {
        try {
            this.reader = new CardReader(this, mode, callback);
            showReadyLayout();
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof CardReader.NfcDisabledException) {
                onReadError("系统未开启NFC\n请在系统设置中开启NFC");
            }
            if (e instanceof CardReader.NfcUnsupportedException) {
                onReadError("手机没有内置NFC功能\n您可以通过OTG或蓝牙接入读头读取");
            }
        }
    }

    /**
     * The unsupported-NFC text from createReader is recognised by its content and shown without a
     * button; every other message gets a button that opens NFC settings.
     */
    private void onReadError(String msg) {
        mTrick.setVisibility(View.GONE);
        if (msg.contains("没有内置NFC")) {
            showError(R.drawable.icon_prompt, msg, null, null);
        } else {

            showError(R.drawable.icon_prompt, msg, "去开启NFC", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Settings.ACTION_NFC_SETTINGS needs API 16, so older systems open the general
                    // settings screen instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
                    } else {
                        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    }
                }
            });
        }
    }

    /**
     * Each new intent is passed to reader.read, and the reading panel is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reader.read(intent);
        showReading();
    }


    @Override
    protected void onResume() {
        // With auto-read on, reading starts immediately; otherwise the reader is only resumed. A
        // missing reader, for example after NFC was off, is rebuilt, and it is resumed only if
        // construction succeeds.
        super.onResume();
        resumed = true;
        if (reader != null) {
            if (App.isAutoRead()) {
                reader.read(null);
                showReading();
            } else
                reader.resume();
        } else {
            createReader(0);
            if (reader != null)
                reader.resume();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before pausing so that a later NFC-on broadcast rebuilds the reader without
        // resuming it.
        resumed = false;
        if (reader != null) {
            reader.pause();
        }
        super.onPause();
    }


}
