package com.jalnovia.cm10085.card.reissue.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class NfcActivity_ViewBinder implements ViewBinder<NfcActivity> {
  /**
   * Butter Knife entry point; it binds this screen through its generated binding class.
   */
  @Override
  public Unbinder bind(Finder finder, NfcActivity target, Object source) {
    return new NfcActivity_Unbinder<>(target, finder, source);
  }
}
