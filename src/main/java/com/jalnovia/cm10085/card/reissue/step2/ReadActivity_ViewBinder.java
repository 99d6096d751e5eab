/*
 * Butter Knife binder for ReadActivity; bind returns a ReadActivity_Unbinder built from the
 * target, finder and source.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ReadActivity_ViewBinder implements ViewBinder<ReadActivity> {
  @Override
  public Unbinder bind(Finder finder, ReadActivity target, Object source) {
    return new ReadActivity_Unbinder<>(target, finder, source);
  }
}
