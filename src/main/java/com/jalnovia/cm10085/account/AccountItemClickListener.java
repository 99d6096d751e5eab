/*
 * Connects one account row's delete control to AccountsAdapter.onDeleteClicked, passing the row's
 * username, its view holder and the clicked view.
 */
package com.jalnovia.cm10085.account;

import android.view.View;

final class AccountItemClickListener implements View.OnClickListener {
  private final LoginActivity.AccountsAdapter adapter;
  private final String username;
  private final LoginActivity.AccountsAdapter.ViewHolder holder;

  private AccountItemClickListener(LoginActivity.AccountsAdapter adapter, String username,
      LoginActivity.AccountsAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.username = username;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // The username is final and set by create, so a holder reused for another row needs a fresh
    // listener to report the new name.
    adapter.onDeleteClicked(username, holder, view);
  }

  public static View.OnClickListener create(LoginActivity.AccountsAdapter adapter, String username,
      LoginActivity.AccountsAdapter.ViewHolder holder) {
    return new AccountItemClickListener(adapter, username, holder);
  }
}
