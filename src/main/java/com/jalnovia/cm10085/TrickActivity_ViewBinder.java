/*
 * Binds TrickActivity: bind forwards to bindActivity, which wraps target, finder and source in a
 * TrickActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrickActivity_ViewBinder implements ViewBinder<TrickActivity> {
  @Override
  public Unbinder bind(Finder finder, TrickActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, TrickActivity target, Object source) {
    return new TrickActivityBinding<>(target, finder, source);
  }
}
