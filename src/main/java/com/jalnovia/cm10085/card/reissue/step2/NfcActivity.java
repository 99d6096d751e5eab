/*
 * Reads the identity card with the phone's own NFC, specialising ReadActivity with read way 0 and
 * the NFC preparation panel. A CardReader is created on start, again in onResume if missing, and
 * again when the system reports NFC switching on; it is dropped when NFC switches off. The
 * foreground flag tracks onResume/onPause so a reader recreated in the background is not resumed.
 * Tapped cards arrive through onNewIntent and go to the reader, while reader-creation failures
 * show an error panel that can open the NFC settings.
 */
package com.jalnovia.cm10085.card.reissue.step2;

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

    @Override protected void initReadWay() {
        setReadWay("手机NFC读取", R.drawable.ic_mark_nfc);
    }

    /**
     * Nothing more to do after a read; ReadActivity has already started the confirmation screen
     * and submitted the result.
     */
    @Override protected void onReadFinished() {

    }

    @Override protected void showReaderState() {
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
     * Listens for NFC adapter state changes; registered only on API 18+ devices that have an
     * adapter, otherwise it stays null.
     */
    private BroadcastReceiver adapterReceiver;

    /**
     * True between onResume and onPause; the adapter receiver resumes a freshly created reader
     * only while this is set.
     */
    private boolean foreground;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Animatable) ((ImageView) findViewById(R.id.nfc_wifi)).getDrawable()).start();

        // Runs after ReadActivity.onCreate, so views are bound and the panel state is set before
        // the reader can report anything.
        createReader(0);

        // ACTION_ADAPTER_STATE_CHANGED exists from API 18, so older versions get no live on/off
        // updates and rely on onResume to retry.
        if (Build.VERSION.SDK_INT >= 18) {
            if (NfcAdapter.getDefaultAdapter(this) != null) {
                adapterReceiver = new BroadcastReceiver() {
                    @Override public void onReceive(Context context, Intent intent) {
                        if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1)
                                == NfcAdapter.STATE_ON) {
                            createReader(0);
                            if (foreground && reader != null) {
                                reader.resume();
                            }
                        } else if (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, -1)
                                == NfcAdapter.STATE_OFF) {
                            // With the reader dropped, onResume will try to create a fresh one
                            // later.
                            reader = null;
                            showReaderError("系统未开启NFC\n请在系统设置中开启NFC");
                        }
                    }
                };
                registerReceiver(adapterReceiver,
                        new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
            }
        }
    }

    @Override protected void onDestroy() {
        // Unregisters only what onCreate registered; the receiver is null on older APIs or without
        // NFC.
        if (adapterReceiver != null) {
            unregisterReceiver(adapterReceiver);
        }
        super.onDestroy();
    }

    @OnClick(R.id.read_skill)
    void readSkill() {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", "读取窍门");
        intent.putExtra("url", NetworkClient.resolveUrl("/front/realname/prnca"
                + "!getDemonstration?SkillOrVideo=read"));
        startActivity(intent);
    }

    /**
     * Unlike the base version, shows the NFC panel on success and maps the two NFC exceptions to
     * error panels; any other exception is only logged and reader keeps its previous value.
     */
    @Override protected void createReader(int readWay) {
        try {
            reader = new CardReader(this, readWay, readCallback);
            showReaderState();
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof CardReader.NfcDisabledException) {
                showReaderError("系统未开启NFC\n" + "请在系统设置中开启NFC");
            }

            if (e instanceof CardReader.NfcUnsupportedException) {
                showReaderError("手机没有内置NFC功能"
                        + "\n您可以通过OTG或蓝牙接入读头读取");
            }
        }
    }

    /**
     * Private, so it does not replace ReadActivity's own showReaderError, and errors from
     * readCallback still go through the base version. A message about missing NFC hardware gets no
     * button; any other message offers one that opens the NFC settings, or the general settings
     * below API 16.
     */
    private void showReaderError(String msg) {
        mTrick.setVisibility(View.GONE);
        if (msg.contains("没有内置NFC")) {
            showErrorPanel(R.drawable.icon_prompt, msg, null, null);
        } else {
            showErrorPanel(R.drawable.icon_prompt, msg, "去开启NFC", new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
                    } else {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                }
            });
        }
    }

    /**
     * NFC tag intents reach this activity here; the reader takes the intent and reports through
     * readCallback while the reading panel starts at zero progress.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reader.read(intent);
        showReadingState();
    }

    @Override protected void onResume() {
        super.onResume();
        foreground = true;
        if (reader != null) {
            reader.resume();
        } else {
            // Covers NFC having been off at creation or switched off meanwhile, for example when
            // the user comes back from the settings screen.
            createReader(0);
            if (reader != null) {
                reader.resume();
            }
        }
    }

    @Override protected void onPause() {
        // Cleared first, so adapter-on broadcasts from now on leave the reader paused until the
        // next onResume.
        foreground = false;
        if (reader != null) {
            reader.pause();
        }
        super.onPause();
    }
}
