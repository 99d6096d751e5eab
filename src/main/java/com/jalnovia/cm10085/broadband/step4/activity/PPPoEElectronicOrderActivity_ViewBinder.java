/*
 * The bind entry point for PPPoEElectronicOrderActivity: it passes target, finder and source to
 * PPPoEElectronicOrderActivityBinding and returns that as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PPPoEElectronicOrderActivity_ViewBinder implements ViewBinder<PPPoEElectronicOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, PPPoEElectronicOrderActivity target, Object source) {
    return new PPPoEElectronicOrderActivityBinding<>(target, finder, source);
  }
}
