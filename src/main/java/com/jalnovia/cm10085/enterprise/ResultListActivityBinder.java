/*
 * Binds a ResultListActivity's title, RecyclerView list and empty-state text from source, and
 * sends debounced clicks on the back view to the activity's onBackPressed. unbind nulls the three
 * fields, detaches the back listener and clears target; a second call throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ResultListActivityBinder<T extends ResultListActivity> implements Unbinder {
  protected T target;

  private View backView;

  public ResultListActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mEmpty = finder.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    View view;
    // back has no activity field. backView keeps it only so unbind can remove the listener, which
    // holds target.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mList = null;
    target.mEmpty = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
