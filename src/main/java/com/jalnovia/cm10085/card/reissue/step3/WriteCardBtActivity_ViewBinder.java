/*
 * Hands WriteCardBtActivity's view binding to WriteCardBtBinding; the returned Unbinder is what
 * later releases those bindings.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WriteCardBtActivity_ViewBinder implements ViewBinder<WriteCardBtActivity> {
  @Override
  public Unbinder bind(Finder finder, WriteCardBtActivity target, Object source) {
    return new WriteCardBtBinding<>(target, finder, source);
  }
}
