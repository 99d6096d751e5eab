/*
 * ButterKnife view binder for SelectMarketFragment: bind forwards to createBinding, which returns
 * a SelectMarketFragmentBinding built from the target, the finder and the source view.
 */
package com.jalnovia.cm10085.kaihu.step3;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectMarketFragment_ViewBinder implements ViewBinder<SelectMarketFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectMarketFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, SelectMarketFragment target, Object source) {
    return new SelectMarketFragmentBinding<>(target, finder, source);
  }
}
