/*
 * Binds InfoConfirmActivity views by casting the target and returning an
 * InfoConfirmActivityBinding built from it, the finder and the source; any other target type fails
 * the cast.
 */
package com.jalnovia.cm10085.kaihu.step4;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfoConfirmActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (InfoConfirmActivity) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final InfoConfirmActivity target, Object source) {
    return new InfoConfirmActivityBinding<>(target, finder, source);
  }
}
