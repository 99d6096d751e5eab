/*
 * Runs once AccountManager finishes removing the oldest account, then adds the new account with an
 * empty password and no extras, without reading the removal result.
 */
package com.jalnovia.cm10085.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

class LoginFormFragment$2$1 implements AccountManagerCallback {

	final Account account;
	final AccountManager manager;
	final LoginFormFragment$2 outer;

	LoginFormFragment$2$1(LoginFormFragment$2 outer2, AccountManager manager, Account account) {
		this.outer = outer2;
		this.manager = manager;
		this.account = account;
	}

	@Override
	public void run(AccountManagerFuture arg0) {
		manager.addAccountExplicitly(account, "", null);
	}
}
