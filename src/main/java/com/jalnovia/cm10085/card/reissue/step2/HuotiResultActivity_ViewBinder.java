/*
 * Creates the unbinder that binds HuotiResultActivity's views and click handlers, passing the
 * finder and source through unchanged.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HuotiResultActivity_ViewBinder implements ViewBinder<HuotiResultActivity> {
  @Override
  public Unbinder bind(Finder finder, final HuotiResultActivity target, Object source) {
    return new HuotiResultActivity_Unbinder<>(target, finder, source);
  }
}
