/*
 * Debounced click listener that the view binder attaches to the next-step control. Each tap it
 * accepts calls nextStep, which either checks the phone number on the server (mode 2) or submits
 * the form directly.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IdentityAuthenticationNumberActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    IdentityAuthenticationNumberActivity$$ViewInjector$2(IdentityAuthenticationNumberActivity identityAuthenticationNumberActivity) {
      this.activity = identityAuthenticationNumberActivity;
    }

    final IdentityAuthenticationNumberActivity activity;

    @Override
    public void doClick(View view) {
      activity.nextStep();
    }
}
