/*
 * Butter Knife binder for SmsFragment: bind passes to bindFragment, which returns a new
 * SmsFragmentBinder built from the target, finder and source.
 */
package com.jalnovia.cm10085.broadband.step2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmsFragment_ViewBinder implements ViewBinder<SmsFragment> {
  @Override
  public Unbinder bind(Finder finder, SmsFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, SmsFragment target, Object source) {
    return new SmsFragmentBinder<SmsFragment>(target, finder, source);
  }
}
