/*
 * Holds PasswordCheckFragment's view bindings. The constructor assigns the number and password
 * fields from their required views. unbind sets both to null and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PasswordCheckFragmentUnbinder<T extends PasswordCheckFragment> implements Unbinder {
  protected T target;

  public PasswordCheckFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", EditText.class);
    target.mPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on any unbind after the first, since the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNumber = null;
    target.mPassword = null;

    this.target = null;
  }
}
