/*
 * ButterKnife binder for PPPoEPayTypeActivity: bind hands off to bindActivity, which returns a new
 * PPPoEPayTypeActivityBinding built from the target, finder and source as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PPPoEPayTypeActivity_ViewBinder implements ViewBinder<PPPoEPayTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, PPPoEPayTypeActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, PPPoEPayTypeActivity target, Object source) {
    return new PPPoEPayTypeActivityBinding<>(target, finder, source);
  }
}
