/*
 * Butter Knife binding for QueryPreemptionActivity. The constructor assigns the title, list,
 * condition and query views to activity fields and sets debounced listeners: query clicks call
 * onClickQuery with the view, and back clicks call onBackPressed. unbind clears those fields,
 * detaches both listeners and then nulls target.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class QueryPreemptionActivityBinding<T extends QueryPreemptionActivity> implements Unbinder {
  protected T target;

  private View queryView;

  private View backView;

  public QueryPreemptionActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mList = finder.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mCondition = finder.findRequiredViewAsType(source, R.id.condition, "field 'mCondition'", EditText.class);
    // The query view is stored both as mQuery and in queryView, so its listener can still be
    // removed after mQuery is cleared.
    queryView = finder.findRequiredView(source, R.id.query, "field 'mQuery' and method 'onClickQuery'");
    target.mQuery = queryView;
    queryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickQuery(view);
      }
    });
    backView = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mList = null;
    target.mCondition = null;
    target.mQuery = null;

    queryView.setOnClickListener(null);
    queryView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
