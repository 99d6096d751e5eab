/*
 * Hooks the redo and next views of an IdentityAuthenticationFrontActivity to its redo and next
 * methods through debounced click listeners. Neither view is stored on the target, so the binding
 * keeps both views itself only so that unbind can detach them.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class IdentityAuthenticationFrontActivityBinding<T extends IdentityAuthenticationFrontActivity> implements Unbinder {
  protected T target;

  private View redoView;

  private View nextView;

  /**
   * Each lookup fails when the id is absent from source, and the quoted text names the missing
   * binding in that failure.
   */
  public IdentityAuthenticationFrontActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.redo, "method 'redo'");
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redo();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    redoView.setOnClickListener(null);
    redoView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
