/*
 * Butter Knife binding for RepickNumberActivity. The constructor assigns mTitle and mBack and
 * makes debounced back clicks call back; unbind nulls both fields and removes the listener.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class RepickNumberActivityBinding<T extends RepickNumberActivity> implements Unbinder {
  protected T target;

  private View backView;

  public RepickNumberActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    backView = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    // castView requires the back view to be a TextView; backView keeps the uncast reference so the
    // listener can be removed after mBack is cleared.
    target.mBack = finder.castView(backView, R.id.back, "field 'mBack'", TextView.class);
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitle = null;
    target.mBack = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
