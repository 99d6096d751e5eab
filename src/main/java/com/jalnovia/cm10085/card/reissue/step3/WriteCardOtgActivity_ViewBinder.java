/*
 * Hands WriteCardOtgActivity's view binding to OtgActivityUnbinder, whose unbind later detaches
 * the two click listeners and the field.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WriteCardOtgActivity_ViewBinder implements ViewBinder<WriteCardOtgActivity> {
  @Override
  public Unbinder bind(Finder finder, WriteCardOtgActivity target, Object source) {
    return new OtgActivityUnbinder<>(target, finder, source);
  }
}
