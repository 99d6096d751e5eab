/*
 * Binds the PasswordFragment's number and password fields to the EditTexts with those ids, in that
 * order, so a missing number view fails before password is looked up. unbind nulls both fields
 * once and rejects a second call.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

/** @noinspection unused*/
public class PasswordFragmentBinder<T extends PasswordFragment> implements Unbinder {
  protected T target;

  public PasswordFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.number = null;
    target.password = null;

    this.target = null;
  }
}
