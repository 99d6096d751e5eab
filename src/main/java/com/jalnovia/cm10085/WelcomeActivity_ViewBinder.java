/*
 * Binds WelcomeActivity: bind forwards to bindActivity, which wraps target, finder and source in a
 * WelcomeActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeActivity_ViewBinder implements ViewBinder<WelcomeActivity> {
  @Override
  public Unbinder bind(Finder finder, WelcomeActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, WelcomeActivity target, Object source) {
    return new WelcomeActivityBinding<>(target, finder, source);
  }
}
