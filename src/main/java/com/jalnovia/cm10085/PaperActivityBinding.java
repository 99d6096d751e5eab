/*
 * Extends the ShootActivityBinding setup with the tip TextView.
 */
package com.jalnovia.cm10085;

import android.widget.TextView;

import butterknife.internal.Finder;

public class PaperActivityBinding<T extends com.jalnovia.cm10085.PaperActivity> extends ShootActivityBinding<T> {
  public PaperActivityBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind runs, so mTip can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.mTip = null;
  }
}
