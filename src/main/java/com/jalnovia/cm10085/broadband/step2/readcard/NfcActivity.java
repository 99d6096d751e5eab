/*
 * Reads an ID card through the phone's NFC. A CardReader is built with read type 0, paused and
 * resumed with the activity, and handed each new intent the activity receives. On API 18 and up
 * with an NFC adapter present, a receiver follows the adapter state: it rebuilds the reader when
 * NFC turns on, and drops it with an error when NFC turns off. The resumed flag, set in onResume
 * and cleared in onPause, lets the receiver resume a new reader only while the activity is in
 * front.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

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

    private BroadcastReceiver stateReceiver;
    private boolean resumed;

    @Override
    protected void initViews() {
        setReadWay("手机NFC读取", R.drawable.ic_mark_nfc);
    }

    /**
     * Switches to the NFC panel and the trick view, hiding every other panel.
     */
    @Override
    protected void stopReading() {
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
    protected void onReadFinished() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Animatable img = (Animatable) ((ImageView) findViewById(R.id.nfc_wifi)).getDrawable();
        img.start();
        startReading(0);
        // Without API 18 or an adapter no receiver is registered, so stateReceiver stays null and
        // onDestroy skips unregistering.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2 && NfcAdapter.getDefaultAdapter(this)!=null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1) == NfcAdapter.STATE_ON) {
                        startReading(0);
                        // A reader built while the activity is paused is left for onResume to
                        // resume.
                        if (resumed && reader != null) {
                            reader.resume();
                        }
                    } else if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1) == NfcAdapter.STATE_OFF) {
                        reader=null;
                        showReadError("系统未开启NFC\n请在系统设置中开启NFC");
                    }
                }
            };
            registerReceiver(stateReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
        }
    }

    @Override
    protected void onDestroy() {
        if (stateReceiver!=null) {
            unregisterReceiver(stateReceiver);
        }
        super.onDestroy();
    }

    @OnClick(R.id.read)
    void readSkill() {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", "读取窍门");
        intent.putExtra("url", NetworkClient.resolveUrl("/front/realname/prnca!getDemonstration?SkillOrVideo=read"));
        startActivity(intent);
    }
    /**
     * Success builds the CardReader and shows the NFC panel. A disabled adapter leads to the error
     * with a settings button, and a missing adapter to the error without one. Other exceptions are
     * only printed, and reader keeps its previous value.
     */
    @Override
    protected void startReading(int readType) {
        try {
            reader= new CardReader(this, readType, readerCallback);
            stopReading();
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof CardReader.NfcDisabledException) {
                showReadError("系统未开启NFC\n请在系统设置中开启NFC");
            }
            if (e instanceof CardReader.NfcUnsupportedException) {
                showReadError("手机没有内置NFC功能\n您可以通过OTG或蓝牙接入读头读取");
            }
        }
    }

    /**
     * The button is left out only for the message containing the no-built-in-NFC text. Every other
     * message gets a button that opens NFC settings on API 16 and up, or general settings below
     * that.
     */
    private void showReadError(String msg) {
        mTrick.setVisibility(View.GONE);
        if (msg.contains("没有内置NFC")) {
            showError(R.drawable.icon_prompt, msg, null, null);
        } else {
            showError(R.drawable.icon_prompt, msg, "去开启NFC", new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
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
        // Each incoming intent is handed to the current reader, and the reading layout is shown.
        reader.read(intent);
        showReading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // If the reader could not be built earlier, for example because NFC was disabled at start,
        // building is retried on each resume.
        if (reader != null) {
            reader.resume();
        }  else {
            startReading(0);
            if (reader != null) {
                reader.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        // The reader is paused before the flag is cleared, and the flag is cleared before
        // super.onPause.
        if (reader!=null) {
            reader.pause();
        }
        resumed = false;
        super.onPause();
    }
}
