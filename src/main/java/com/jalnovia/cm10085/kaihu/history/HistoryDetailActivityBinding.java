/*
 * Connects HistoryDetailActivity to its layout through Butter Knife. The constructor finds each
 * required view in source with the Finder and stores it in the matching target field. It also
 * attaches a debounced click handler to the back view. unbind reverses all of this, so the target
 * fields are valid only between construction and unbind, and unbind may run only once.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class HistoryDetailActivityBinding<T extends HistoryDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  public HistoryDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDate = finder.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mLiushuihao = finder.findRequiredViewAsType(source, R.id.liushuihao, "field 'mLiushuihao'", TextView.class);
    target.mOperator = finder.findRequiredViewAsType(source, R.id.operator, "field 'mOperator'", TextView.class);
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mPackageName = finder.findRequiredViewAsType(source, R.id.packageName, "field 'mPackageName'", TextView.class);
    target.mHuodong = finder.findRequiredViewAsType(source, R.id.huodong, "field 'mHuodong'", TextView.class);
    target.mFee = finder.findRequiredViewAsType(source, R.id.fee, "field 'mFee'", TextView.class);
    // The back view gets no field on the target, so it is kept in backView for unbind to detach
    // its listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDate = null;
    target.mLiushuihao = null;
    target.mOperator = null;
    target.mNumber = null;
    target.mPackageName = null;
    target.mHuodong = null;
    target.mFee = null;

    // Removing the listener drops the anonymous handler, which holds the final target, so the view
    // no longer reaches the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
