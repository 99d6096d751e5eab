/*
 * Exposes an account authenticator to the system AccountManager. onCreate builds an
 * AccountAuthenticatorImpl bound to the service, and onBind hands out its binder only for the
 * authenticator action. Adding an account or editing properties returns a bundle whose intent
 * opens LoginActivity with the caller's response attached, so accounts are created through the
 * login screen. The other authenticator operations all return null.
 */
package com.jalnovia.cm10085.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 认证服务
 */
public class AuthenticatorService extends Service {
	private AbstractAccountAuthenticator authenticator;

	@Override
	public IBinder onBind(Intent intent) {
		IBinder ret = null;
		// Any other bind action gets a null binder, so only the AccountManager authenticator
		// binding reaches the authenticator.
		if ("android.accounts.AccountAuthenticator".equals(intent.getAction()))
			ret = authenticator.getIBinder();
		return ret;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Android runs onCreate before onBind, so authenticator is set by the time a binder is
		// requested.
		authenticator = new AccountAuthenticatorImpl(this);
	}

	static class AccountAuthenticatorImpl extends AbstractAccountAuthenticator {
		private Context context;

		public AccountAuthenticatorImpl(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse r, String accountType) {
			Bundle bdl = new Bundle();
			Intent intent = new Intent(context, LoginActivity.class);
			// AccountManager launches the intent stored under KEY_INTENT, and the response is
			// attached so the launched screen receives the caller's response object.
			intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, r);
			bdl.putParcelable(AccountManager.KEY_INTENT, intent);
			return bdl;
		}

		@Override
		public Bundle addAccount(AccountAuthenticatorResponse r, String accountType, String arg2, String[] arg3, Bundle b) {
			return editProperties(r, accountType); // 添加账户：打开登录页
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse arg0, Account arg1, Bundle arg2) {
			return null;
		}

		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse arg0, Account arg1, String arg2, Bundle arg3) {
			return null;
		}

		@Override
		public String getAuthTokenLabel(String arg0) {
			return null;
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse arg0, Account arg1, String[] arg2) {
			return null;
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse arg0, Account arg1, String arg2, Bundle arg3) {
			return null;
		}
	}
}
