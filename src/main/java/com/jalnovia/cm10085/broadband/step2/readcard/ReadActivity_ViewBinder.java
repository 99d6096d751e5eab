/*
 * Binds a ReadActivity by delegating to a new ReadActivityUnbinder, which does the lookups and is
 * returned as the Unbinder that later clears them.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReadActivity_ViewBinder implements ViewBinder<ReadActivity> {
  @Override
  public Unbinder bind(Finder finder, ReadActivity target, Object source) {
    return bindReadActivity(finder, target, source);
  }

  public Unbinder bindReadActivity(Finder finder, final ReadActivity target, Object source) {
    return new ReadActivityUnbinder<>(target, finder, source);
  }
}
