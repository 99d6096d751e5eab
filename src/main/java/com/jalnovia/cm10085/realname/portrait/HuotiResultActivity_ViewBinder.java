/*
 * ButterKnife entry point for HuotiResultActivity. bind delegates to createUnbinder, which builds
 * a HuotiResultActivityBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.realname.portrait;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HuotiResultActivity_ViewBinder implements ViewBinder<HuotiResultActivity> {
  @Override
  public Unbinder bind(Finder finder, HuotiResultActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, HuotiResultActivity target,
      Object source) {
    return new HuotiResultActivityBinding(target, finder, source);
  }
}
