/*
 * Butter Knife binder for PasswordFragment: bind passes to bindFragment, which returns a new
 * PasswordFragmentBinder built from the target, finder and source as the Unbinder.
 */
package com.jalnovia.cm10085.broadband.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasswordFragment_ViewBinder implements ViewBinder<PasswordFragment> {
  @Override
  public Unbinder bind(Finder finder, PasswordFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, PasswordFragment target, Object source) {
    return new PasswordFragmentBinder<PasswordFragment>(target, finder, source);
  }
}
