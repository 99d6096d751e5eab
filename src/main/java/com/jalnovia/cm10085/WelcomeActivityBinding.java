/*
 * Binds the version TextView into WelcomeActivity.mVersion when constructed and clears it in
 * unbind. No click listeners are attached, so only that field and the target need undoing.
 */
package com.jalnovia.cm10085;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class WelcomeActivityBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mVersion = finder.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVersion = null;

    this.target = null;
  }
}
