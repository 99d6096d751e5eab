/*
 * Handles the reply to the code check that verifyRandomCode posts. returnCode 9000 shows the
 * server message and stops the countdown so a new code can be requested. returnCode 0 completes
 * the login: the username from sendCodeButton's tag is stored as an AccountManager account and in
 * App, along with province, city, login type and form type. The activity then either runs its
 * check or enters the main screen. Any other code only shows the server message.
 */
package com.jalnovia.cm10085.account;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

class LoginFormFragment$2 extends TextHttpResponseHandler {

	final LoginFormFragment fragment;

	LoginFormFragment$2(LoginFormFragment f) {
		fragment = f;
	}

	@Override
	public void onStart() {
		fragment.showLoading(true, "正在登录");
	}

	@Override
	public void onSuccess(int code, Header[] arg1, String resp) {
		JSONObject respObj = JSON.parseObject(resp);
		// A reply that doesn't parse to an object is reported as a wrong code.
		if (respObj == null) {
			App.showToast((CharSequence) "验证码错误");
			return;
		}
		int resultCode = respObj.getIntValue("returnCode");
		if (resultCode == 9000) {
			App.showToast((CharSequence) respObj.getString("returnMessage"));
			// 重置发送短信按钮
			fragment.countdownHandler.removeMessages(fragment.countdownMessage);
			fragment.resetSendCodeButton();
		} else if (resultCode == 0) {
			// 保存用户账号
			String username = fragment.sendCodeButton.getTag().toString();

			// 同时在AccountManager保存账号
			Account account = new Account(username, fragment.a(R.string.auth_account_type));
			AccountManager am = AccountManager.get(fragment.activity);
			Account[] accounts = am.getAccountsByType(fragment.a(R.string.auth_account_type));
			// With six or more stored accounts of this type, accounts[0] is removed and the new
			// account is added in the removal callback. For example, 6 accounts become 5 and then
			// 6 again. With five or fewer, the account is added directly.
			if (accounts.length > 5)
				am.removeAccount(accounts[0], new LoginFormFragment$2$1(this, am, account), null);
			else
				am.addAccountExplicitly(account, "", null);
			// 记录登录账号
			App.setAccount(username);
			// 保存省份编码
			App.setProvinceCode(fragment.activity.getProvinceCode());
			// 保存地市编码
			App.setCityCode(fragment.activity.getCityCode());
			// 保存登录类型
			App.setLoginType(fragment.getLoginType());
			// 保存视图跳转类型
			App.setLoginViewType(fragment.formType);
			// The formType saved just above is what the bind*Form methods compare with
			// App.getLoginViewType() to prefill this account next time.
			if (fragment.activity.isCheckRequired())
				fragment.activity.startCheck();
			else
				fragment.activity.enterMain();
		} else
			App.showToast((CharSequence) respObj.getString("returnMessage"));
	}

	@Override
	public void onFinish() {
		fragment.showLoading(false, null);
	}

	@Override
	public void onFailure(int code, Header[] arg1, String resp, Throwable error) {
		if (error instanceof HttpHostConnectException)
			App.showToast((CharSequence) "当前网络连接不可用,请检查您的网络设置");
		else if (error instanceof ConnectTimeoutException)
			App.showToast((CharSequence) "连接服务器超时");
		else if (error instanceof SocketTimeoutException)
			App.showToast((CharSequence) "服务器响应超时");
		else
			App.showToast((CharSequence) ("错误,code=" + code));
	}
}
