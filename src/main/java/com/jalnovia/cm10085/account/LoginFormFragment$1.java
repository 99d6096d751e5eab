/*
 * Handles the server reply to the code request that LoginFormFragment.login posts; phoneNumber is
 * the username the user typed. onStart and onFinish bracket the request with a loading dialog, and
 * onFailure maps connection errors to toasts. On returnCode 0 it reads the nested bean JSON. A
 * missing bean, or a STATUS other than "1", shows a message and starts a short 5-second countdown.
 * Otherwise it records province, city, channel id and online mode, and either broadcasts an
 * update-check intent or starts the 60-second countdown.
 */
package com.jalnovia.cm10085.account;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

class LoginFormFragment$1 extends TextHttpResponseHandler {

	final String phoneNumber;
	final LoginFormFragment fragment;

	LoginFormFragment$1(LoginFormFragment f, String phone) {
		this.fragment = f;
		this.phoneNumber = phone;
	}

	@Override
	public void onStart() {
		fragment.showLoading(true, "正在获取验证码");
	}

	@Override
	public void onSuccess(int code, Header[] arg1, String resp) {
		Log.e("10085", "responseString :" + resp);
		JSONObject respObj = JSON.parseObject(resp);
		// A null parse result resets the button at once instead of starting a countdown.
		if (respObj == null) {
			App.showToast((CharSequence) "发送验证码失败");
			fragment.resetSendCodeButton();
			return;
		}
		int resultCode = respObj.getIntValue("returnCode");
		if (resultCode == 0) {
			JSONObject jb = JSON.parseObject(respObj.getString("bean"));
			if (jb == null) {
				App.showToast((CharSequence) "发送验证码失败");
				fragment.startCountdown(5);
				return;
			}
			// 验证码发送失败
			if (!"1".equals(jb.getString("STATUS"))) {
				String msg = jb.getString("RETURN_MSG");
				if (!TextUtils.isEmpty(msg))
					App.showToast((CharSequence) msg);
				else
					App.showToast((CharSequence) "发送验证码失败");
				fragment.startCountdown(5);
				return;
			}
			// 记录省份编码和地市编码
			App.setProvinceCode(fragment.activity.getProvinceCode());
			App.setCityCode(fragment.activity.getCityCode());
			// When the app isn't the latest version and this province is in the update list, only
			// the broadcast is sent. There is no success toast and no countdown, and
			// sendCodeButton's tag is not set.
			if (!App.isLatestVersion() && App.getUpdateProvinces().contains(fragment.activity.getProvinceCode())) {
				Intent updateCheckIntent = new Intent();
				updateCheckIntent.setAction("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE");
				updateCheckIntent.putExtra("versionCode", App.getVersionCode());
				updateCheckIntent.putExtra("versionName", App.getVersionName());
				fragment.activity.sendBroadcast(updateCheckIntent);
			} else {
				App.showToast((CharSequence) "验证码发送成功");
				// 保存用户账号
				fragment.sendCodeButton.setTag(phoneNumber);
				// The 60-second countdown also marks this form's code as sent, which
				// verifyRandomCode requires before it posts anything.
				fragment.startCountdown(60);
				fragment.codeInput.setText("");
			}
			// 记录渠道ID
			App.setChannelId(jb.getString("CHANNELID"));
			// Defaults to true, so if reading the value throws (caught below), online mode stays
			// on.
			boolean onlineMode = true;
			try {
				onlineMode = jb.getBooleanValue("onlineMode");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// 记录在线模式
			App.setOnlineMode(onlineMode);
		} else {
			App.showToast((CharSequence) respObj.getString("returnMessage"));
			fragment.resetSendCodeButton();
		}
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
