/*
 * Wires Step2Activity's views and click handlers, then undoes that wiring. The constructor fills
 * target.mTitle and target.mTabHost and attaches listeners to the submit and back views. It keeps
 * those views so that unbind can detach the listeners again. Each instance is single-use: once
 * unbind has run, a second call throws.
 */
package com.jalnovia.cm10085.old;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.views.FixedFragmentTabHost;

public class Step2ActivityBinding<T extends Step2Activity> implements Unbinder {
  protected T target;

  private View submitView;

  private View backView;

  /**
   * Every lookup is a required one, so construction fails if the layout lacks title, tabHost,
   * submit or back.
   */
  public Step2ActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTabHost = finder.findRequiredViewAsType(source, R.id.tabHost, "field 'mTabHost'", FixedFragmentTabHost.class);
    View view;
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated unbind fail here
    // instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTabHost = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
