/*
 * Reads an ID card through the phone's NFC adapter, built on ReadActivity's layout and callbacks.
 * onCreate starts the NFC animation and creates the reader with way 0. On API 18+ devices that
 * have an adapter, it also registers a receiver for adapter state changes: turning NFC on rebuilds
 * the reader, and turning it off drops the reader and shows an error. The resumed flag is set in
 * onResume and onPause and read by that receiver, so a reader created in the background is resumed
 * only when the screen is in front. Each new NFC intent is handed to the reader and switches the
 * screen to the reading state.
 */
package com.jalnovia.cm10085.kaihu.step2;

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
    protected void initReadWay() {
        setReadWay("手机NFC读取", R.drawable.ic_mark_nfc);
    }

    /**
     * Nothing extra is done after a successful read; the base callback already navigates and
     * submits.
     */
    @Override
    protected void onCardRead() {
    }

    /**
     * Unlike the OTG screen, this keeps the trick hint visible alongside the NFC prepare layout.
     */
    @Override
    protected void showStateLayout() {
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
        ((Animatable) ((ImageView) findViewById(R.id.nfc_wifi)).getDrawable()).start();
        // If NFC is off or missing, the override below shows the matching error instead of the
        // prepare layout.
        startReader(0);

        // The receiver is only registered when an adapter exists; without one, startReader has
        // already shown the unsupported error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && NfcAdapter.getDefaultAdapter(this) != null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The -1 default matches neither state, so intermediate states such as turning
                    // on or off are ignored.
                    if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1) == NfcAdapter.STATE_ON) {
                        startReader(0);
                        // When not in front, onResume does the resume instead.
                        if (resumed && cardReader != null) cardReader.resume();
                    } else if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1) == NfcAdapter.STATE_OFF) {
                        // Dropping the reader makes the next onResume try to create a new one.
                        cardReader = null;
                        showNfcError("系统未开启NFC\n请在系统设置中开启NFC");
                    }
                }
            };
            registerReceiver(stateReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is null when it was never registered, so unregistering is skipped.
        if (stateReceiver != null) unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver stateReceiver;
    private boolean resumed;

    @OnClick(R.id.nfc_question)
    void readSkill() {
        Intent intent = new Intent(NfcActivity.this, HtmlActivity.class);
        intent.putExtra("title", "读取窍门");
        intent.putExtra("url", NetworkClient.resolveUrl("/front/realname/prnca!getDemonstration?SkillOrVideo=read"));
        startActivity(intent);
    }

    /**
     * Shows the prepare layout only when construction succeeds. If it throws, cardReader keeps its
     * previous value, and only the disabled and unsupported cases change the screen; other
     * exceptions are just logged.
     */
    @Override
    protected void startReader(int way) {
        try {
            cardReader = new CardReader(this, way, readCallback);
            showStateLayout();
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof CardReader.NfcDisabledException) {
                showNfcError("系统未开启NFC\n请在系统设置中开启NFC");
            }
            if (e instanceof CardReader.NfcUnsupportedException) {
                showNfcError("手机没有内置NFC功能\n您可以通过OTG或蓝牙接入读头读取");
            }
        }
    }

    /**
     * The message text decides the variant: the unsupported message gets no button, and any other
     * message gets a button that opens NFC settings, or general settings below API 16.
     */
    private void showNfcError(String errorText) {
        mTrick.setVisibility(View.GONE);
        if (errorText.contains("没有内置NFC")) {
            showError(R.drawable.icon_prompt, errorText, null, null);
        } else {
            showError(R.drawable.icon_prompt, errorText, "去开启NFC", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        // The incoming intent carries the tag, so it goes to the reader before the layout switches
        // to reading, with progress reset to 0.
        cardReader.read(intent);
        showReadingState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before resuming so the state receiver sees the activity as in front.
        resumed = true;
        if (cardReader != null) {
            cardReader.resume();
        } else {
            // Retries creation on every resume, for example after returning from NFC settings. The
            // reader is resumed only if the retry succeeded.
            startReader(0);
            if (cardReader != null) cardReader.resume();
        }
    }

    @Override
    protected void onPause() {
        // Cleared first so a state change during pause does not resume the reader.
        resumed = false;
        if (cardReader != null) cardReader.pause();
        super.onPause();
    }

}
