/*
 * Splash screen that shows the app name and version, then opens LoginActivity after 1500 ms.
 */
package com.jalnovia.cm10085;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
	
	@BindView(R.id.version)
	TextView mVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so this
		// screen closes at once with no animation and leaves that task as it was.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
			this.finish();
			overridePendingTransition(0,0);
			return;
		}
		setContentView(R.layout.activity_welcome);
		ButterKnife.bind(this);
		mVersion.setText("实名认证\n" + App.getPackageInfo2().versionName);
		mVersion.postDelayed(this::goToLogin, 1500);
	}

	/**
	 * Back is ignored, so the splash cannot be dismissed early.
	 */
	@Override
	public void onBackPressed() {}

	final void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Finishing here means back on the login screen cannot return to the splash.
		this.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
