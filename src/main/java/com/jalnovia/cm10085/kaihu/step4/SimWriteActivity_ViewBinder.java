/*
 * Butter Knife binder for SimWriteActivity: bind wraps target, finder and source in a new
 * SimWriteActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step4;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SimWriteActivity_ViewBinder implements ViewBinder<SimWriteActivity> {
  @Override public Unbinder bind(Finder finder, SimWriteActivity target, Object source) {
    return new SimWriteActivityBinding<>(target, finder, source);
  }
}
