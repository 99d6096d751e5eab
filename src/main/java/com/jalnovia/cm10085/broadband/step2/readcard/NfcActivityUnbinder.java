/*
 * Extends the read-screen bindings for NfcActivity with one more click target: the trick view
 * calls readSkill. unbind clears the parent's bindings before detaching that listener.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class NfcActivityUnbinder<T extends NfcActivity> extends ReadActivityUnbinder<T> {
  private View trickView;

  public NfcActivityUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    trickView = finder.findRequiredView(source, R.id.trick, "method 'readSkill'");
    trickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.readSkill();
      }
    });
  }

  @Override
  public void unbind() {
    // super.unbind runs first, so a repeated call throws there before trickView, already null, is
    // touched.
    super.unbind();
    trickView.setOnClickListener(null);
    trickView = null;
  }
}
