/*
 * ButterKnife's entry point for KaihuSuccessActivity. Each bind call creates a new
 * KaihuSuccessActivityUnbinder, which wires the views immediately.
 */
package com.jalnovia.cm10085.kaihu;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KaihuSuccessActivity_ViewBinder implements ViewBinder<KaihuSuccessActivity> {
  @Override public Unbinder bind(Finder finder, KaihuSuccessActivity target, Object source) {
    return new KaihuSuccessActivityUnbinder<>(target, finder, source);
  }
}
