/*
 * Wires KaihuSuccessActivity's five views for ButterKnife and undoes that wiring. Back and home
 * both send clicks to onBackPressed, and next hands the clicked view to next. Each clickable view
 * is kept in its own field, so unbind can detach its listener after the activity's fields are
 * cleared.
 */
package com.jalnovia.cm10085.kaihu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class KaihuSuccessActivityUnbinder<T extends KaihuSuccessActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewHome;

  private View viewNext;

  public KaihuSuccessActivityUnbinder(final T target, final Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.mSuccessMessage = finder.findRequiredViewAsType(source, R.id.success, "field 'mSuccessMessage'", TextView.class);
    view = finder.findRequiredView(source, R.id.home, "field 'mHome' and method 'onBackPressed'");
    target.mHome = finder.castView(view, R.id.home, "field 'mHome'", Button.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam checks that the clicked view is a Button before passing it to next. The method
        // names and indexes only feed its error message.
        target.next(finder.<Button>castParam(v, "doClick", 0, "next", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mSuccessMessage = null;
    target.mHome = null;
    target.mNext = null;

    // Listeners are removed through the kept views, because the matching target fields were just
    // set to null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
