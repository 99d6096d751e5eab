/*
 * On construction, binds the IdCardFragment's number field to the EditText with id number,
 * throwing if that view is missing or is not an EditText. unbind clears the field and rejects a
 * second call.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

/** @noinspection unused*/
public class IdCardFragmentBinder<T extends IdCardFragment> implements Unbinder {
  protected T target;

  public IdCardFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.number = null;

    this.target = null;
  }
}
