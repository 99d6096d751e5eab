/*
 * Binds PatternSettingActivity: bind forwards to bindActivity, which wraps target, finder and
 * source in a PatternSettingActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatternSettingActivity_ViewBinder implements ViewBinder<PatternSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, PatternSettingActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PatternSettingActivity target, Object source) {
    return new PatternSettingActivityBinding<>(target, finder, source);
  }
}
