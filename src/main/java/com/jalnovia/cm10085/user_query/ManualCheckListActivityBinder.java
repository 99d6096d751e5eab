/*
 * Butter Knife binding for ManualCheckListActivity. It fills the title, list and empty fields from
 * source, and routes clicks on the back view to the activity's onBackPressed through a debouncing
 * listener. unbind() nulls those fields and detaches the back listener, and it can run only once.
 */
package com.jalnovia.cm10085.user_query;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ManualCheckListActivityBinder<T extends ManualCheckListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind() can detach the back click listener.
   */
  private View backView;

  public ManualCheckListActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mEmpty = finder.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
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
    // A null target means unbind() already ran, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mList = null;
    target.mEmpty = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
