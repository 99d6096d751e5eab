/*
 * Butter Knife binder for SimNumberActivity: bind passes target, finder and source to
 * SimNumberActivityBinding and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step4;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SimNumberActivity_ViewBinder implements ViewBinder<SimNumberActivity> {
  @Override public Unbinder bind(Finder finder, SimNumberActivity target, Object source) {
    return new SimNumberActivityBinding<>(target, finder, source);
  }
}
