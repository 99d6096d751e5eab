/*
 * Binds ReadActivity with ButterKnife: bind delegates to bindTarget, which builds a
 * ReadActivityBinder for the target, and the returned Unbinder releases those bindings.
 */
package com.jalnovia.cm10085.enterprise.read;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReadActivity_ViewBinder implements ViewBinder<ReadActivity> {
  @Override
  public Unbinder bind(Finder finder, ReadActivity target, Object source) {
    return bindTarget(finder, target, source);
  }

  public Unbinder bindTarget(Finder finder, ReadActivity target, Object source) {
    return new ReadActivityBinder<>(target, finder, source);
  }
}
