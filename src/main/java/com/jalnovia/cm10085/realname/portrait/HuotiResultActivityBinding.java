/*
 * Wires a HuotiResultActivity to its layout. The constructor finds the title, back, success and
 * next views through the Finder and stores them in the target's fields. Back clicks go to
 * onBackPressed and next clicks go to next. unbind reverses this and may run only once per
 * binding.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class HuotiResultActivityBinding<T extends HuotiResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept beside target.mBack so that unbind can still detach the listener after the target's
   * fields are cleared.
   */
  private View backView;

  private View nextView;

  public HuotiResultActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.mSuccess = finder.findRequiredViewAsType(source, R.id.success, "field 'mSuccess'", TextView.class);
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mSuccess = null;
    target.mNext = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference target.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
