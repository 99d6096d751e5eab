/*
 * Adds PaperActivity's tip view to the ShootActivity bindings. The constructor runs the parent
 * binding first, then looks up R.id.tip as a TextView. unbind reads target before calling the
 * parent unbind, so mTip can still be cleared afterwards.
 */
package com.jalnovia.cm10085.workorder;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivityBinding;

public class PaperActivityBinding<T extends PaperActivity> extends ShootActivityBinding<T> {
  public PaperActivityBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.mTip = null;
  }
}
