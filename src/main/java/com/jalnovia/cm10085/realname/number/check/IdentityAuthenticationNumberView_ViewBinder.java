/*
 * Entry point that binds an IdentityAuthenticationNumberView. bind and bindView both return a new
 * IdentityAuthenticationNumberViewBinding for the given target and source, and that binding is the
 * Unbinder that clears it again.
 */
package com.jalnovia.cm10085.realname.number.check;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IdentityAuthenticationNumberView_ViewBinder implements ViewBinder<IdentityAuthenticationNumberView> {
  @Override
  public Unbinder bind(Finder finder, IdentityAuthenticationNumberView target, Object source) {
    return bindView(finder, target, source);
  }

  public Unbinder bindView(Finder finder, IdentityAuthenticationNumberView target,
                            Object source) {
    return new IdentityAuthenticationNumberViewBinding<>(target, finder, source);
  }
}
