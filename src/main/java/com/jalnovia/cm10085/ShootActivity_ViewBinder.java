/*
 * Binds ShootActivity: bind forwards to bindActivity, which wraps target, finder and source in a
 * ShootActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShootActivity_ViewBinder implements ViewBinder<ShootActivity> {
  @Override
  public Unbinder bind(Finder finder, ShootActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ShootActivity target, Object source) {
    return new ShootActivityBinding<>(target, finder, source);
  }
}
