/*
 * ButterKnife view binder for SelectMarketActivity: bind defers to createBinding, which returns a
 * new SelectMarketBinding for the given target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectMarketActivity_ViewBinder implements ViewBinder<SelectMarketActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectMarketActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, SelectMarketActivity target, Object source) {
    return new SelectMarketBinding<>(target, finder, source);
  }
}
