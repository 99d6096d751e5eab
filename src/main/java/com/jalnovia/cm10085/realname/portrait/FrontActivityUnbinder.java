/*
 * Binds FrontActivity's tip TextView on top of the views bound by ShootActivityBinding, and clears
 * it in unbind after the base unbind. The required lookup fails when the view is absent.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivityBinding;

public class FrontActivityUnbinder<T extends FrontActivity> extends ShootActivityBinding<T> {
  public FrontActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mTip = null;
  }
}
