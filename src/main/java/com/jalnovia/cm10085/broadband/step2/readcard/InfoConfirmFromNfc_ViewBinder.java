/*
 * ButterKnife ViewBinder for InfoConfirmFromNfc: bind passes the target, finder and source to a
 * new InfoConfirmFromNfcUnbinder and returns it.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class InfoConfirmFromNfc_ViewBinder implements ViewBinder<InfoConfirmFromNfc> {
  @Override
  public Unbinder bind(Finder finder, InfoConfirmFromNfc target, Object source) {
    return new InfoConfirmFromNfcUnbinder<>(target, finder, source);
  }
}
