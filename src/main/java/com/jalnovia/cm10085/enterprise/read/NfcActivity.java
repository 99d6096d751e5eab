/*
 * Runs the read flow through the phone's built-in NFC. It builds a CardReader in mode 0, resumes
 * and pauses it with the activity, and passes each new intent delivered to the activity to the
 * reader as a read. On API 18 and later, when an NFC adapter exists, a receiver tracks adapter
 * power. Turning NFC on rebuilds the reader and resumes it if the activity is in front; turning it
 * off drops the reader and shows an error with a shortcut to settings. initReader is overridden so
 * that NFC switched off and NFC missing each get their own message.
 */
package com.jalnovia.cm10085.enterprise.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.jalnovia.cm10085.HtmlActivity;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.realname.read.CardReader;

import util.NetworkClient;

public class NfcActivity extends ReadActivity {
    @Override
    protected void configureTitle() {
        setReadWay("手机NFC读取", R.drawable.ic_mark_nfc);
    }

    /**
     * Opens the reading-tips page in HtmlActivity, with the URL built by NetworkClient.
     */
    @OnClick(R.id.trick) void readSkill() {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", "读取窍门");
        intent.putExtra("url", NetworkClient.resolveUrl("/front/realname/prnca!getDemonstration?SkillOrVideo=read"));
        startActivity(intent);
    }

    @Override
    protected void showLayoutState() {
        mReadingLayout.setVisibility(View.GONE);
        mNfcLayout.setVisibility(View.VISIBLE);
        mBtLayout.setVisibility(View.GONE);
        mOtgLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mTop.setBackgroundResource(R.drawable.gradient_blue);
        mTrick.setVisibility(View.VISIBLE);
        mBtListLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView mImageView = (ImageView) findViewById(R.id.nfc_wifi); //wifi图标
        ((Animatable) mImageView.getDrawable()).start();    //开启wifi动画

        initReader(0);

        // ACTION_ADAPTER_STATE_CHANGED exists from API 18, and a device without an NFC adapter
        // gets no receiver at all.
        if (Build.VERSION.SDK_INT >= 18) {
            if (NfcAdapter.getDefaultAdapter(this) != null) {
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1) == NfcAdapter.STATE_ON) {
                            initReader(0);
                            // The resumed flag keeps a reader rebuilt while the activity is in the
                            // background from being resumed until onResume runs.
                            if (resumed && reader != null) {
                                reader.resume();
                            }
                        } else if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1) == NfcAdapter.STATE_OFF) {
                            // Clearing the reader makes onResume rebuild it, so the screen
                            // recovers once NFC is back on.
                            reader = null;
                            showNfcError("系统未开启NFC\n请在系统设置中开启NFC");
                        }
                    }
                };
                registerReceiver(receiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
            }
        }
    }

    private BroadcastReceiver receiver;

    /**
     * True between onResume and onPause; the state receiver reads it.
     */
    private boolean resumed;

    @Override
    protected void onDestroy() {
        // The receiver is null below API 18 or without an NFC adapter, because it is never created
        // there.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void initReader(int readWay) {
        try {
            reader = new CardReader(NfcActivity.this, readWay, readerCallback);
            // On success the NFC panel is shown, which also clears an error panel left by an
            // earlier failure.
            showLayoutState();
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions of any other type are only printed, and the current panel stays as it is.
            if (e instanceof CardReader.NfcDisabledException) {     //系统未开启NFC
                showNfcError("系统未开启NFC\n请在系统设置中开启NFC");
            }
            if (e instanceof CardReader.NfcUnsupportedException) {      //系统不支持NFC
                showNfcError("手机没有内置NFC功能\n您可以通过OTG或蓝牙接入读头读取");
            }
        }
    }

    private void showNfcError(String message) {
        mTrick.setVisibility(View.GONE);
        // The message text decides the button: NFC missing gets no button, while NFC switched off
        // gets one that opens settings.
        if (message.contains("没有内置NFC")) {
            showError(R.drawable.icon_prompt, message, null, null);
        } else {
            showError(R.drawable.icon_prompt, message, "去开启NFC", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below Jelly Bean the button opens the general settings screen; from Jelly
                    // Bean on it opens NFC settings directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    } else {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the activity is handed to the reader as a read, and the
        // reading panel replaces the NFC panel.
        reader.read(intent);
        showReading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (reader != null) {
            reader.resume();
        } else {
            // With no reader, each resume tries to build one again, so switching NFC on in
            // settings and returning is enough to recover.
            initReader(0);
            if (reader != null) {
                reader.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        // The flag is cleared before the reader is paused, so a state broadcast during pausing
        // does not resume it.
        resumed = false;
        if (reader != null) {
            reader.pause();
        }
        super.onPause();
    }
}
