/*
 * Connects SelectDistrictActivity's title, section title, filter field, list and empty view to the
 * layout by ID, and sends debounced clicks on the back view to target.onBackPressed(). unbind
 * nulls those fields, removes the listener and clears the target, so it can run only once.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SelectDistrictActivityBinding<T extends SelectDistrictActivity> implements Unbinder {
  protected T target;

  /**
   * backView is held only so unbind can remove its listener; SelectDistrictActivity has no field
   * for that button.
   */
  private View backView;

  public SelectDistrictActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSectionTitle = finder.findRequiredViewAsType(source, R.id.sectionTitle, "field 'mSectionTitle'", TextView.class);
    target.filter = finder.findRequiredViewAsType(source, R.id.input_filter, "field 'filter'", EditText.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    View view;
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
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSectionTitle = null;
    target.filter = null;
    target.recyclerView = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
