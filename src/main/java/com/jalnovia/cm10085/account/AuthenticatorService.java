package com.jalnovia.cm10085.account;

import android.accounts.AbstractAccountAuthenticator;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 认证服务
 */
public class AuthenticatorService extends Service {
	private AbstractAccountAuthenticator authenticator;

	@Override
	public IBinder onBind(Intent intent) {
		IBinder ret = null;
		if ("android.accounts.AccountAuthenticator".equals(intent.getAction()))
			ret = authenticator.getIBinder();
		return ret;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		authenticator = new AuthenticatorService$AccountAuthenticatorImpl(this);
	}

}
