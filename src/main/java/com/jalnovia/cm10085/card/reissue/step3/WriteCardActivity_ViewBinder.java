/*
 * Supplies ButterKnife's ViewBinder for WriteCardActivity. bind delegates to createBinding, which
 * returns a new WriteCardBinding built from the target and source as the Unbinder that later
 * releases the bindings.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WriteCardActivity_ViewBinder implements ViewBinder<WriteCardActivity> {
  @Override
  public Unbinder bind(Finder finder, WriteCardActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final WriteCardActivity target,
      final Object source) {
    return new WriteCardBinding<>(target, finder, source);
  }
}
