/*
 * Gives ButterKnife the binder for ReadResultActivity by creating a ReadResultActivityUnbinder,
 * whose constructor performs all the view binding.
 */
package com.jalnovia.cm10085.realname.verify;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReadResultActivity_ViewBinder implements ViewBinder<ReadResultActivity> {
  @Override
  public Unbinder bind(Finder finder, ReadResultActivity target, Object source) {
    return new ReadResultActivityUnbinder<>(target, finder, source);
  }
}
