/*
 * Creates the ButterKnife binding for an InfoConfirmFromNfc target from the given finder and
 * source and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfoConfirmFromNfc_ViewBinder implements ViewBinder<InfoConfirmFromNfc> {
  @Override
  public Unbinder bind(Finder finder, InfoConfirmFromNfc target, Object source) {
    return new InfoConfirmFromNfcBinding<>(target, finder, source);
  }
}
