/*
 * Binds SignActivity views by casting the target and returning a SignActivityBinding made from it,
 * the finder and the source; other targets fail the cast.
 */
package com.jalnovia.cm10085.kaihu.step4;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (SignActivity) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final SignActivity target, Object source) {
    return new SignActivityBinding<>(target, finder, source);
  }
}
