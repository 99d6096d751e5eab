/*
 * Binds SelectMarketFragment's package price and package name TextViews from the source view and
 * adds no click handlers. Both lookups are required, so a layout without either id fails at
 * construction. unbind nulls both fields and then the target.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SelectMarketFragmentBinding<T extends SelectMarketFragment> implements Unbinder {
  protected T target;

  public SelectMarketFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPackagePrice = finder.findRequiredViewAsType(source, R.id.packagePrice, "field 'mPackagePrice'", TextView.class);
    target.mPackageName = finder.findRequiredViewAsType(source, R.id.packageName, "field 'mPackageName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, rather than passing unnoticed on a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPackagePrice = null;
    target.mPackageName = null;

    this.target = null;
  }
}
