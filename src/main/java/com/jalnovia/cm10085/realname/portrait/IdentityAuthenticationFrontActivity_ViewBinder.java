/*
 * ButterKnife entry point for IdentityAuthenticationFrontActivity. bind delegates to
 * createUnbinder, which builds an IdentityAuthenticationFrontActivityBinding from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.realname.portrait;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IdentityAuthenticationFrontActivity_ViewBinder implements ViewBinder<IdentityAuthenticationFrontActivity> {
  @Override
  public Unbinder bind(Finder finder, IdentityAuthenticationFrontActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, IdentityAuthenticationFrontActivity target,
      Object source) {
    return new IdentityAuthenticationFrontActivityBinding(target, finder, source);
  }
}
