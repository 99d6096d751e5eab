/*
 * Binds CertificateActivity views on top of ShootActivityBinding. The constructor adds the
 * required tip TextView as mTip. unbind reads the target before the base unbind runs, so mTip is
 * still cleared on that same object.
 */
package com.jalnovia.cm10085.user_query;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.ShootActivityBinding;

public class CertificateActivityViewBinder<T extends CertificateActivity>
    extends ShootActivityBinding<T> {

  public CertificateActivityViewBinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mTip = finder.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();
    target.mTip = null;
  }
}
