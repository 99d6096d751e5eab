/*
 * Drives the countdown. Each message decrements countdownSeconds, shows it on loginButton and
 * reschedules itself one second later until zero, when resetSendCodeButton ends it. For example,
 * startCountdown(5) shows 4s, 3s, 2s, 1s, then resets.
 */
package com.jalnovia.cm10085.account;

import android.os.Handler;
import android.os.Message;

class LoginFormFragment$3 extends Handler {
	
	final LoginFormFragment fragment;
	
	LoginFormFragment$3(LoginFormFragment f) {
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.loginButton.setText((--fragment.countdownSeconds) + "s");
		fragment.loginButton.setClickable(false);
		if (fragment.countdownSeconds == 0)
			fragment.resetSendCodeButton();
		else
			fragment.countdownHandler.sendEmptyMessageDelayed(fragment.countdownMessage, 1000l);
	}
}
