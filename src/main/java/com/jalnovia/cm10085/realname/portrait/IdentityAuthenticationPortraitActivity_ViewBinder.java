/*
 * ButterKnife entry point for IdentityAuthenticationPortraitActivity. bind delegates to
 * createUnbinder, which builds an IdentityAuthenticationPortraitActivityBinding from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.realname.portrait;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IdentityAuthenticationPortraitActivity_ViewBinder implements ViewBinder<IdentityAuthenticationPortraitActivity> {
  @Override
  public Unbinder bind(Finder finder, IdentityAuthenticationPortraitActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, IdentityAuthenticationPortraitActivity target,
      Object source) {
    return new IdentityAuthenticationPortraitActivityBinding(target, finder, source);
  }
}
