/*
 * Extends the ReadActivity bindings with a debounced click on the trick view that calls readSkill;
 * the parent constructor has already stored that same view in mTrick.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class NfcActivityBinding<T extends NfcActivity> extends ReadActivityBinding<T> {
  private View trickView;

  public NfcActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.trick, "method 'readSkill'");
    trickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readSkill();
      }
    });
  }

  @Override
  public void unbind() {
    // The parent runs first and throws on a repeated unbind, so trickView is never dereferenced
    // after being nulled.
    super.unbind();
    trickView.setOnClickListener(null);
    trickView = null;
  }
}
