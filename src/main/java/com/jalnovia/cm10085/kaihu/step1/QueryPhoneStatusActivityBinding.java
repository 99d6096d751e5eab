/*
 * Butter Knife binding for QueryPhoneStatusActivity. The constructor fills the activity's view
 * fields from source and wires debounced clicks on the query and back views to query and
 * onBackPressed; unbind clears them again. Only queryView and backView are kept here, because
 * neither is stored in an activity field, yet their listeners must be removed on unbind.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class QueryPhoneStatusActivityBinding<T extends QueryPhoneStatusActivity> implements Unbinder {
  protected T target;

  private View queryView;

  private View backView;

  public QueryPhoneStatusActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.input_number = finder.findRequiredViewAsType(source, R.id.input_number, "field 'input_number'", EditText.class);
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mPhoneStatus = finder.findRequiredViewAsType(source, R.id.value_phone_status, "field 'mPhoneStatus'", TextView.class);
    target.mCuiting = finder.findRequiredViewAsType(source, R.id.value_cuiting, "field 'mCuiting'", TextView.class);
    target.mRealNameStatus = finder.findRequiredViewAsType(source, R.id.value_real_name_status, "field 'mRealNameStatus'", TextView.class);
    target.resultModule = finder.findRequiredView(source, R.id.resultModule, "field 'resultModule'");
    target.empty = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    // The description names only the method, since this view is not assigned to any activity
    // field; the local field is the binding's only reference to it.
    queryView = finder.findRequiredView(source, R.id.query, "method 'query'");
    queryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.query();
      }
    });
    // Back clicks go through the same kind of debounced listener as query and call the activity's
    // onBackPressed directly.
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
    // A second unbind finds target already null and throws rather than touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.input_number = null;
    target.mNumber = null;
    target.mPhoneStatus = null;
    target.mCuiting = null;
    target.mRealNameStatus = null;
    target.resultModule = null;
    target.empty = null;

    queryView.setOnClickListener(null);
    queryView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
