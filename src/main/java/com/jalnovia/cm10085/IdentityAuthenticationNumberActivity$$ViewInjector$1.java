/*
 * Debounced click listener that the view binder attaches to the back control. Each tap it accepts
 * calls the activity's onBackPressed, which reports the back action to App before the default
 * handling.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IdentityAuthenticationNumberActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    IdentityAuthenticationNumberActivity$$ViewInjector$1(IdentityAuthenticationNumberActivity identityAuthenticationNumberActivity) {
      this.activity = identityAuthenticationNumberActivity;
    }

    final IdentityAuthenticationNumberActivity activity;

    @Override
    public void doClick(View view) {
      activity.onBackPressed();
    }
}
