/*
 * Keeps the two form buttons in step with what has been typed; bindTextWatchers attaches one
 * instance to the current form's inputs and to codeInput. The form counts as filled when
 * phoneInput.init() is true (phone form, login type 3), or when both account and password are
 * non-empty (account forms). A filled form turns loginButton text white. sendCodeButton becomes
 * clickable only when the code has exactly six characters and a code was already sent for this
 * form. An unfilled form greys loginButton and disables sendCodeButton.
 */
package com.jalnovia.cm10085.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalnovia.cm10085.R;

class LoginFormFragment$4 implements TextWatcher {
	
	final LoginFormFragment fragment;
	
	LoginFormFragment$4(LoginFormFragment f) {
		fragment = f;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int loginType = fragment.getLoginType();
		String rand = fragment.codeInput.getText().toString();
		// 登录类型为手机登录
		if (loginType == 3) {
			// 手机号码改变检查
			if (fragment.phoneInput.init()) {
				fragment.loginButton.setTextColor(Color.parseColor("#ffffff"));
				if (rand.length() == 6 && fragment.phoneCodeSent) {
					fragment.sendCodeButton.setBackgroundResource(R.drawable.xml_random_reject_button);
					fragment.sendCodeButton.setClickable(true);
				} else {
					fragment.sendCodeButton.setBackgroundResource(R.drawable.xml_random_button);
					fragment.sendCodeButton.setClickable(false);
				}
			} else {
				fragment.loginButton.setSelected(false);
				fragment.loginButton.setTextColor(Color.parseColor("#8dbce4"));
				fragment.sendCodeButton.setBackgroundResource(R.drawable.xml_random_button);
				fragment.sendCodeButton.setClickable(false);
			}
		} else {
			String account, pass;
			boolean sent;
			// Login type 2 is the BOSS form (formType 0); any other non-phone type uses the 4A
			// inputs.
			if (loginType == 2) {
				account = fragment.accountInput.getText().toString();
				pass = fragment.accountPasswordInput.getText().toString();
				sent = fragment.accountCodeSent;
			} else {
				account = fragment.opcodeInput.getText().toString();
				pass = fragment.opcodePasswordInput.getText().toString();
				sent = fragment.opcodeCodeSent;
			}
			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pass)) {
				fragment.loginButton.setTextColor(Color.parseColor("#ffffff"));
				if (rand.length() == 6 && sent) {
					fragment.sendCodeButton.setBackgroundResource(R.drawable.xml_random_reject_button);
					fragment.sendCodeButton.setClickable(true);
				} else {
					fragment.sendCodeButton.setBackgroundResource(R.drawable.xml_random_button);
					fragment.sendCodeButton.setClickable(false);
				}
			} else {
				fragment.loginButton.setSelected(false);
				fragment.loginButton.setTextColor(Color.parseColor("#8dbce4"));
				fragment.sendCodeButton.setBackgroundResource(R.drawable.xml_random_button);
				fragment.sendCodeButton.setClickable(false);
			}
		}
	}
}
