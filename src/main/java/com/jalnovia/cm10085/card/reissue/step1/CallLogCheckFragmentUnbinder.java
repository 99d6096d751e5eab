/*
 * Holds CallLogCheckFragment's view bindings. The constructor finds each required view by id and
 * assigns it to the matching fragment field. unbind sets those fields to null and drops the
 * target, so a second call throws.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class CallLogCheckFragmentUnbinder<T extends CallLogCheckFragment> implements Unbinder {
  protected T target;

  public CallLogCheckFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.mPhoneNumber = finder.findRequiredViewAsType(source, R.id.svcNum, "field 'mPhoneNumber'", EditText.class);
    target.mRecord1 = finder.findRequiredViewAsType(source, R.id.record1, "field 'mRecord1'", EditText.class);
    target.mRecord2 = finder.findRequiredViewAsType(source, R.id.record2, "field 'mRecord2'", EditText.class);
    target.mRecord3 = finder.findRequiredViewAsType(source, R.id.record3, "field 'mRecord3'", EditText.class);
    target.tip = finder.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so any repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneNumber = null;
    target.mRecord1 = null;
    target.mRecord2 = null;
    target.mRecord3 = null;
    target.tip = null;

    this.target = null;
  }
}
