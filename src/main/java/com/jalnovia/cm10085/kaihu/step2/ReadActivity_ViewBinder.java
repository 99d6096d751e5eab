/*
 * Butter Knife binder for ReadActivity; both entry points construct a ReadActivityBinding for the
 * given target and source.
 */
package com.jalnovia.cm10085.kaihu.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReadActivity_ViewBinder implements ViewBinder<ReadActivity> {
  @Override
  public Unbinder bind(Finder finder, ReadActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ReadActivity target, Object view) {
    return new ReadActivityBinding<>(target, finder, view);
  }
}
