/*
 * Butter Knife binder for SimNumberOtgActivity: bind wraps target, finder and source in a new
 * SimNumberOtgActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step4;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SimNumberOtgActivity_ViewBinder implements ViewBinder<SimNumberOtgActivity> {
  @Override public Unbinder bind(Finder finder, SimNumberOtgActivity target, Object source) {
    return new SimNumberOtgActivityBinding<>(target, finder, source);
  }
}
