/*
 * Binds NfcActivity with ButterKnife: bind delegates to bindTarget, which returns an
 * NfcActivityBinder that also acts as the Unbinder.
 */
package com.jalnovia.cm10085.enterprise.read;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NfcActivity_ViewBinder implements ViewBinder<NfcActivity> {
  @Override
  public Unbinder bind(Finder finder, NfcActivity target, Object source) {
    return bindTarget(finder, target, source);
  }

  public Unbinder bindTarget(Finder finder, NfcActivity target, Object source) {
    return new NfcActivityBinder<>(target, finder, source);
  }
}
