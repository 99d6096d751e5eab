/*
 * Binds SettingActivity: bind forwards to bindActivity, which wraps target, finder and source in a
 * SettingActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SettingActivity target, Object source) {
    return new SettingActivityBinding<>(target, finder, source);
  }
}
