/*
 * Binds the notice detail screen's title, time, description, two images and back button into the
 * target, and sends back clicks to onBackPressed; unbind nulls all six fields and removes the
 * click listener.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class NoticeDetailActivityBinding<T extends com.jalnovia.cm10085.NoticeDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  public NoticeDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mDesc = finder.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mImage = finder.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mImage2 = finder.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    // The same view backs both the mBack field and the listener, so it is found once and then cast
    // to TextView, which throws if the layout holds another type.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    // Repeat taps that arrive before the debouncing listener re-enables itself are dropped, so one
    // double tap does not call onBackPressed twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTime = null;
    target.mDesc = null;
    target.mImage = null;
    target.mImage2 = null;
    target.mBack = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
