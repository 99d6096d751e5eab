/*
 * Binds IdentityAuthenticationNumberView. The constructor fills mTelephone and mTitle and attaches
 * listeners to next_step and back. Those listeners call check and back with the clicked view,
 * which those methods pass to ClickThrottle. The views are kept so that unbind can detach the
 * listeners. unbind clears everything and throws if it runs twice.
 */
package com.jalnovia.cm10085.realname.number.check;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class IdentityAuthenticationNumberViewBinding<T extends IdentityAuthenticationNumberView> implements Unbinder {
  protected T target;

  private View nextStepView;

  private View backView;

  /**
   * Every lookup is required, so a layout without telephone, title, next_step or back makes
   * construction fail.
   */
  public IdentityAuthenticationNumberViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTelephone = finder.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephone'", EditText.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.next_step, "method 'check'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.check(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled last, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTelephone = null;
    target.mTitle = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
