/*
 * ButterKnife entry point for FrontActivity. bind only delegates to createUnbinder, which builds a
 * FrontActivityUnbinder that binds the views at once and is returned for a later unbind.
 */
package com.jalnovia.cm10085.realname.portrait;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FrontActivity_ViewBinder implements ViewBinder<FrontActivity> {
  @Override
  public Unbinder bind(Finder finder, FrontActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FrontActivity target,
      Object source) {
    return new FrontActivityUnbinder(target, finder, source);
  }
}
