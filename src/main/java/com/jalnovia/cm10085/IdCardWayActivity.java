/*
 * Lets the user choose how an identity card is read. The camera and NFC buttons each post the
 * province code and a type letter ("O" or "N") to getRecogModeConfig, and hand the reply to
 * RecogModeCallback or NfcModeCallback. The "mode" intent extra defaults to 3 and decides two
 * things: whether the province comes from the "provinceCode" extra (mode 3) or from App, and
 * whether a message-flag query runs at start. startRecognition opens the NFC, Bluetooth or OTG
 * reader screen picked by App.getReaderType() and passes this screen's extras along.
 */
package com.jalnovia.cm10085;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity;
import com.jalnovia.cm10085.nfc.BluetoothActivity;
import com.jalnovia.cm10085.nfc.NfcActivity;
import com.jalnovia.cm10085.nfc.OtgActivity;
import com.h.a.a.u;
import com.h.a.a.j;

import util.NetworkClient;

public class IdCardWayActivity extends BaseActivity {
	@BindView(R.id.title)
	TextView mTitle;

	@BindView(R.id.notice_time)
	TextView mNoticeTime;

	@BindView(R.id.notice_title)
	TextView mNoticeTitle;

	@BindView(R.id.notice_container)
	View mNoticeContainer;

	/**
	 * Set to the latest instance in onCreate; nothing in this class clears it.
	 */
	public static IdCardWayActivity activeInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeInstance = this;
		setContentView(R.layout.activity_idcard_way);
		ButterKnife.bind(this);
		// INVISIBLE rather than GONE keeps the notice in the layout, so closeNotice can read a
		// real height for its slide.
		mNoticeContainer.setVisibility(View.INVISIBLE);
		mTitle.setText("选择认证方式");
		// A missing "mode" extra counts as 3, so the message-flag query also runs when no mode was
		// passed.
		if (getIntent().getIntExtra("mode", 3) == 3) {
			loadMessageFlag();
		}
	}

	@OnClick(R.id.close)
	void closeNotice() {
		// slide the notice up out of view
		mNoticeContainer.animate().translationYBy(-mNoticeContainer.getHeight()).setDuration(200L).start();
	}

	@Override
	@OnClick(R.id.back)
	public void onBackPressed() {
		// super.onBackPressed() finishes this screen first. The back view is wired here too, so
		// tapping it and pressing the system back key behave the same.
		super.onBackPressed();
		// In mode 3, a still-set IdentityAuthenticationActivity.instance is also finished with
		// RESULT_CANCELED, so its caller sees a cancel.
		if (getIntent().getIntExtra("mode", 3) == 3 && IdentityAuthenticationActivity.instance != null) {
			IdentityAuthenticationActivity.instance.setResult(Activity.RESULT_CANCELED);
			IdentityAuthenticationActivity.instance.finish();
		}
	}


	@OnClick(R.id.camera)
	void onClickCamera() {
		int mode = getIntent().getIntExtra("mode", 3);
		String prov;
		if (mode == 3) {
			prov = getIntent().getStringExtra("provinceCode");
		} else {
			prov = App.getProvinceCode();
		}
		j params = new j();
		params.a("proCode", prov);
		params.a("type", "O");
		// Only the camera request sends the mode; the NFC request sends just proCode and type.
		params.a("mode",String.valueOf(mode));
		NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/rn/ol!getRecogModeConfig"), params, new RecogModeCallback(this, prov));
	}

	@OnClick(R.id.nfc)
	void onClickNfc() {
		String prov;
		if (getIntent().getIntExtra("mode", 3) == 3) {
			prov = getIntent().getStringExtra("provinceCode");
		} else {
			prov = App.getProvinceCode();
		}
		j params = new j();
		params.a("proCode", prov);
		params.a("type", "N");
		NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/rn/ol!getRecogModeConfig"), params, new NfcModeCallback(this, prov));
	}

	private void loadMessageFlag() {
		u params = new j();
		params.a("provCode", getIntent().getStringExtra("provinceCode"));
		params.a("username", getIntent().getStringExtra("account"));
		// createDate is sent empty, and the reply is handled by MessageFlagCallback with this
		// activity.
		params.a("createDate", "");
		NetworkClient.getHttpClient().a(this, NetworkClient.buildUrl("/front/realname/prnca!queryMessageFlag"), params, new MessageFlagCallback(this));
	}


	final void startRecognition() {
		Class<?> clz;
		// reader type: 0 is NFC, 1 is Bluetooth, anything else OTG
		if (App.getReaderType() == 0) {
			clz = NfcActivity.class;
		} else if (1 == App.getReaderType()) {
			clz = BluetoothActivity.class;
		} else {
			clz = OtgActivity.class;
		}
		Intent intent = new Intent(this, clz);
		// Copies every extra of this screen's intent, such as mode and provinceCode, onto the
		// reader screen's intent.
		intent.putExtras(getIntent());
		startActivity(intent);
	}
}
