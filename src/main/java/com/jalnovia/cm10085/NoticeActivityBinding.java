/*
 * Binds the notice list RecyclerView and the empty view into the target's fields and makes the
 * back view call onBackPressed; unbind clears both fields, removes the click listener and drops
 * the target.
 */
package com.jalnovia.cm10085;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class NoticeActivityBinding<T extends com.jalnovia.cm10085.NoticeActivity> implements Unbinder {
  protected T target;

  private View backView;

  public NoticeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", RecyclerView.class);
    target.mEmptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    // Only the listener needs this view, so it is kept in backView rather than in a target field.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mEmptyView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
