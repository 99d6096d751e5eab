/*
 * Builds a ReadActivityUnbinder for the given ReadActivity and source, binding the shared views
 * and clicks and returning the handle that undoes them.
 */
package com.jalnovia.cm10085.realname.read;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReadActivity_ViewBinder implements ViewBinder<ReadActivity> {
  @Override public Unbinder bind(final Finder finder, final ReadActivity target, Object source) {
    return new ReadActivityUnbinder<>(target, finder, source);
  }
}
