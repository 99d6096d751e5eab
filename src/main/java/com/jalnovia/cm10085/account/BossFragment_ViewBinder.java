/*
 * ButterKnife binder for BossFragment. Both methods create a new BossFragmentUnbinder from the
 * target, finder and source and return it as the Unbinder.
 */
package com.jalnovia.cm10085.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BossFragment_ViewBinder implements ViewBinder<BossFragment> {
  @Override
  public Unbinder bind(Finder finder, BossFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, BossFragment target, Object source) {
    return new BossFragmentUnbinder<>(target, finder, source);
  }
}
