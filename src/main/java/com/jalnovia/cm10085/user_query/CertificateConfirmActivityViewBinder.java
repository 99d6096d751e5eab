/*
 * Wires CertificateConfirmActivity's submit button to submit() and its back view to
 * onBackPressed(), and stores the button in mSubmit. Both views are kept so unbind can detach
 * their listeners. Clicks go through ButterKnife's DebouncingOnClickListener, which drops a click
 * that follows another too closely. The binder holds the target until unbind, and unbind may run
 * only once.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class CertificateConfirmActivityViewBinder<T extends CertificateConfirmActivity>
    implements Unbinder {

  protected T target;

  private View submitView;
  private View backView;

  public CertificateConfirmActivityViewBinder(T target, Finder finder, Object source) {
    this.target = target;
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    this.submitView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.submit();
      }
    });

    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    this.backView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // On a second unbind the target is already null, so it throws instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
