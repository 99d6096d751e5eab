/*
 * Connects an activity's title and next button to its fields. Next clicks go to target.next with
 * the clicked view, and back clicks go to target.onBackPressed. Unlike the next button, the back
 * view only gets a listener and is never stored on the target.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SelectViceTariffActivityBinding<T extends SelectViceTariffActivity> implements Unbinder {
  protected T target;

  private View nextView;

  /**
   * Held only so unbind can remove the back listener, since the activity has no field for this
   * view.
   */
  private View backView;

  public SelectViceTariffActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    // The lookup description names only a method, so a missing R.id.back still throws but no
    // target field is assigned.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mNext = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
