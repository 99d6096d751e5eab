/*
 * Lets Butter Knife bind ReviewWaitActivity: it builds a ReviewWaitActivity_Binding from the same
 * target, finder and source and returns it as the Unbinder.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviewWaitActivity_ViewBinder
    implements ViewBinder<ReviewWaitActivity> {
  @Override
  public Unbinder bind(Finder finder, ReviewWaitActivity target, Object source) {
    return new ReviewWaitActivity_Binding<>(target, finder, source);
  }
}
