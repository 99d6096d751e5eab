/*
 * Butter Knife binder for InfoConfirmFromNfc; bind returns an InfoConfirmFromNfc_Unbinder built
 * from the target, finder and source.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class InfoConfirmFromNfc_ViewBinder implements ViewBinder<InfoConfirmFromNfc> {
  @Override
  public Unbinder bind(Finder finder, InfoConfirmFromNfc target, Object source) {
    return new InfoConfirmFromNfc_Unbinder<>(target, finder, source);
  }
}
