/*
 * Looks up the password EditText in source at construction and stores it in the fragment's
 * mPassword field. unbind sets that field and the target to null, and throws IllegalStateException
 * if it is called again after that.
 */
package com.jalnovia.cm10085.old;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PasswordFragmentUnbinder<T extends Step2Activity.PasswordFragment> implements Unbinder {
  protected T target;

  public PasswordFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPassword = null;

    this.target = null;
  }
}
