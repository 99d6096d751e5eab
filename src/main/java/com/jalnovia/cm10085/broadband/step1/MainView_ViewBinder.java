/*
 * Butter Knife binder for MainView: bind delegates to createBinding, which returns a new
 * MainViewBinding built from the target, finder and source as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step1;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainView_ViewBinder implements ViewBinder<MainView> {
  @Override
  public Unbinder bind(Finder finder, MainView target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, MainView target, Object source) {
    return new MainViewBinding<>(target, finder, source);
  }
}
