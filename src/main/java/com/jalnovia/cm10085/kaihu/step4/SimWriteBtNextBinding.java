/*
 * Adds the next_bt button to the bindings of SimWriteActivityBinding and sends its clicks to
 * next(v) with the clicked view. unbind runs the parent's unbind first. On a repeated call, the
 * parent's guard throws IllegalStateException before the already-null nextView is dereferenced.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SimWriteBtNextBinding<T extends SimWriteBtActivity> extends SimWriteActivityBinding<T> {
  private View nextView;

  public SimWriteBtNextBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.next_bt, "method 'next'");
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
    super.unbind();
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
