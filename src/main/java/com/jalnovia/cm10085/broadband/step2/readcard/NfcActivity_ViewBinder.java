/*
 * ButterKnife ViewBinder for NfcActivity; bind hands the target, finder and source to a new
 * NfcActivityUnbinder and returns it.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class NfcActivity_ViewBinder implements ViewBinder<NfcActivity> {
  @Override
  public Unbinder bind(Finder finder, NfcActivity target, Object source) {
    return new NfcActivityUnbinder<>(target, finder, source);
  }
}
