/*
 * Butter Knife binder for NfcActivity; both entry points just construct an NfcActivityBinding for
 * the given target and source.
 */
package com.jalnovia.cm10085.kaihu.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NfcActivity_ViewBinder implements ViewBinder<NfcActivity> {
  @Override
  public Unbinder bind(Finder finder, NfcActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, NfcActivity target, Object view) {
    return new NfcActivityBinding<>(target, finder, view);
  }
}
