/*
 * Builds an NfcActivityUnbinder for an NfcActivity, which binds the shared ReadActivity views plus
 * the trick click and returns the handle that undoes them.
 */
package com.jalnovia.cm10085.realname.read;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NfcActivity_ViewBinder implements ViewBinder<NfcActivity> {
  @Override public Unbinder bind(final Finder finder, final NfcActivity target, Object source) {
    return new NfcActivityUnbinder<>(target, finder, source);
  }
}
