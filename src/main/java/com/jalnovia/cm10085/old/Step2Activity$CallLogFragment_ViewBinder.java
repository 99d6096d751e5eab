/*
 * Binder for Step2Activity.CallLogFragment: bind delegates to createUnbinder. Constructing the
 * CallLogFragmentUnbinder is what fills the three telephone fields from source, so the Unbinder it
 * returns is already bound.
 */
package com.jalnovia.cm10085.old;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Step2Activity$CallLogFragment_ViewBinder implements ViewBinder<Step2Activity.CallLogFragment> {
  @Override
  public Unbinder bind(Finder finder, Step2Activity.CallLogFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      final Finder finder, final Step2Activity.CallLogFragment target, Object source) {
    return new CallLogFragmentUnbinder<Step2Activity.CallLogFragment>(target, finder, source);
  }
}
