/*
 * Implements ButterKnife's ViewBinder for SelectViceMarketFragment by returning a new
 * SelectViceMarketFragmentBinding built from the given target, finder and source.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectViceMarketFragment_ViewBinder implements ViewBinder<SelectViceMarketFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectViceMarketFragment target, Object source) {
    return new SelectViceMarketFragmentBinding<>(target, finder, source);
  }

}
