/*
 * Looks up a fragment's price and name labels, filter input, unfit view and error label from the
 * given source and stores them in the fragment's fields. unbind nulls the same five fields and the
 * target. No click listeners are set here, so unbind has nothing to detach.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SelectViceMarketFragmentBinding<T extends SelectViceMarketFragment> implements Unbinder {
  protected T target;

  public SelectViceMarketFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mPackagePrice = finder.findRequiredViewAsType(source, R.id.packagePrice, "field 'mPackagePrice'", TextView.class);
    target.mPackageName = finder.findRequiredViewAsType(source, R.id.packageName, "field 'mPackageName'", TextView.class);
    target.mCondition = finder.findRequiredViewAsType(source, R.id.input_filter_key, "field 'mCondition'", EditText.class);
    // Bound without a type check, so this field takes whatever View sits at R.id.unfit.
    target.mUnFit = finder.findRequiredView(source, R.id.unfit, "field 'mUnFit'");
    target.mError = finder.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPackagePrice = null;
    target.mPackageName = null;
    target.mCondition = null;
    target.mUnFit = null;
    target.mError = null;

    this.target = null;
  }
}
