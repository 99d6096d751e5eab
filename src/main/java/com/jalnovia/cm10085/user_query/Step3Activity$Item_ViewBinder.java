/*
 * Lets ButterKnife bind a Step3Activity.Item. bind forwards to createUnbinder, which constructs a
 * Step3ItemBinder over the item and its source view and returns it.
 */
package com.jalnovia.cm10085.user_query;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Step3Activity$Item_ViewBinder
    implements ViewBinder<Step3Activity.Item> {
  @Override
  public Unbinder bind(final Finder finder, final Step3Activity.Item target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final Step3Activity.Item target,
      Object source) {
    return new Step3ItemBinder<>(target, finder, source);
  }
}
