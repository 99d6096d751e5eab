/*
 * Binds the success screen: the title and back text fields are filled into the activity, the view
 * with id next triggers onBackPressed, and unbind clears all of them.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SuccessActivityUnbinder<T extends SuccessActivity> implements Unbinder {
  protected T target;
  private View back;

  public SuccessActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mBack = finder.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
    View view = finder.findRequiredView(source, R.id.next, "method 'onBackPressed'");
    back = view;
    // Keeping the clicked view in a field lets unbind detach its listener later.
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;

    back.setOnClickListener(null);
    back = null;

    this.target = null;
  }
}
