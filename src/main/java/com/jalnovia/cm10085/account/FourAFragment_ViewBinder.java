/*
 * Binds a FourAFragment: bind hands off to createUnbinder, whose FourAFragmentUnbinder sets the
 * fields and listeners in its constructor and later releases them.
 */
package com.jalnovia.cm10085.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FourAFragment_ViewBinder implements ViewBinder<FourAFragment> {
  @Override
  public Unbinder bind(Finder finder, FourAFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FourAFragment target, Object source) {
    return new FourAFragmentUnbinder<>(target, finder, source);
  }
}
