/*
 * Casts the untyped target to KaiHuMoreActivity and delegates to bindActivity, which returns a new
 * KaiHuMainUnbinder made from the target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KaiHuMoreActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (KaiHuMoreActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, KaiHuMoreActivity target, Object source) {
    return new KaiHuMainUnbinder<>(target, finder, source);
  }
}
