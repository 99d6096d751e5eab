/*
 * Binds the three phone EditText fields of a CallLogFragment to the views with ids telephone1 to
 * telephone3 inside source as soon as it is constructed, and unbind clears those fields again. The
 * target reference acts as the bound flag: unbind sets it to null, so a second unbind throws.
 */
package com.jalnovia.cm10085.old;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class CallLogFragmentUnbinder<T extends Step2Activity.CallLogFragment> implements Unbinder {
  protected T target;

  public CallLogFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTelephone1 = finder.findRequiredViewAsType(source, R.id.telephone1, "field 'mTelephone1'", EditText.class);
    target.mTelephone2 = finder.findRequiredViewAsType(source, R.id.telephone2, "field 'mTelephone2'", EditText.class);
    target.mTelephone3 = finder.findRequiredViewAsType(source, R.id.telephone3, "field 'mTelephone3'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTelephone1 = null;
    target.mTelephone2 = null;
    target.mTelephone3 = null;

    this.target = null;
  }
}
