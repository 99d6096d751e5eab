/*
 * ButterKnife view binder for ReselectMarketActivity: bind simply delegates to createBinding,
 * which builds a ReselectMarketActivityBinding from the target, the finder and the source object.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReselectMarketActivity_ViewBinder implements ViewBinder<ReselectMarketActivity> {
  @Override
  public Unbinder bind(Finder finder, ReselectMarketActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, ReselectMarketActivity target, Object source) {
    return new ReselectMarketActivityBinding<>(target, finder, source);
  }
}
