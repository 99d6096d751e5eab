/*
 * Attaches debounced click handlers for the back, redo and submit views of a KaihuPortraitActivity
 * layout and detaches them in unbind. No target fields are assigned, so the binding keeps each
 * view itself to clear its listener later.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class KaihuPortraitActivityBinding<T extends KaihuPortraitActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View redoView;

  private View submitView;

  public KaihuPortraitActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.redo, "method 'redo'");
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redo();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two handlers, submit receives the clicked view.
        target.submit(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null and a repeat call throws instead of dereferencing the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    backView.setOnClickListener(null);
    backView = null;
    redoView.setOnClickListener(null);
    redoView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
