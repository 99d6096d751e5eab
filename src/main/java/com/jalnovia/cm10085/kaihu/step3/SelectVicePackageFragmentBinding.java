/*
 * Fills a fragment's error label, unfit view and filter input from the given source. unbind clears
 * those three fields and the target reference, and no listeners are set.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SelectVicePackageFragmentBinding<T extends SelectVicePackageFragment> implements Unbinder {
  protected T target;

  public SelectVicePackageFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mError = finder.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
    // Found as a plain View with no cast, unlike the two typed lookups around it.
    target.mUnFit = finder.findRequiredView(source, R.id.unfit, "field 'mUnFit'");
    target.mCondition = finder.findRequiredViewAsType(source, R.id.input_filter_key, "field 'mCondition'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The required lookups fail in the constructor if a view is missing. This guard makes a repeat
    // unbind fail in the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mError = null;
    target.mUnFit = null;
    target.mCondition = null;

    this.target = null;
  }
}
