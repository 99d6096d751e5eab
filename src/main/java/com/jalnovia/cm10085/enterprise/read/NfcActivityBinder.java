/*
 * Wires the NFC screen's trick view on top of the base bindings, so that a click calls readSkill
 * through a debouncing listener. unbind runs the base unbind and then clears that listener and the
 * reference.
 */
package com.jalnovia.cm10085.enterprise.read;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class NfcActivityBinder<T extends NfcActivity> extends ReadActivityBinder<T> {
  private View trickView;

  public NfcActivityBinder(final T target, Finder finder, Object source) {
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
    super.unbind();
    trickView.setOnClickListener(null);
    trickView = null;
  }
}
