/*
 * Creates the ButterKnife binding for a KaihuPortraitActivity target from the given finder and
 * source and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.kaihu.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KaihuPortraitActivity_ViewBinder implements ViewBinder<KaihuPortraitActivity> {
  @Override
  public Unbinder bind(Finder finder, KaihuPortraitActivity target, Object source) {
    return new KaihuPortraitActivityBinding<>(target, finder, source);
  }
}
