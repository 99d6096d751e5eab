/*
 * Binds a LoginActivity.AccountsAdapter.ViewHolder for ButterKnife. bind forwards to bindHolder,
 * which returns a new AccountViewHolderUnbinder built from the target, finder and source, and that
 * object is the unbinder.
 */
package com.jalnovia.cm10085.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity$AccountsAdapter$ViewHolder_ViewBinder implements ViewBinder<LoginActivity.AccountsAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, LoginActivity.AccountsAdapter.ViewHolder target, Object source) {
        return bindHolder(finder, target, source);
    }

    public Unbinder bindHolder(Finder finder, LoginActivity.AccountsAdapter.ViewHolder target, Object source) {
        return new AccountViewHolderUnbinder<>(target, finder, source);
    }
}
