/*
 * Binds the success screen to InvoiceSuccessActivity. The title and successTip text views are
 * stored in the activity, and the readme, done and back views get debounced handlers that call
 * clickReadMe, done and onBackPressed. unbind clears the fields, detaches the three listeners and
 * throws if called again.
 */
package com.jalnovia.cm10085.fapiao;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class InvoiceSuccessViewBinder<T extends InvoiceSuccessActivity> implements Unbinder {
  protected T target;

  private View viewReadme;

  private View viewDone;

  private View viewBack;

  public InvoiceSuccessViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.successTip = finder.findRequiredViewAsType(source, R.id.successTip, "field 'successTip'", TextView.class);
    view = finder.findRequiredView(source, R.id.readme, "method 'clickReadMe'");
    viewReadme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReadMe();
      }
    });
    // The done view has only a handler and no field, so only its view reference needs clearing
    // later.
    view = finder.findRequiredView(source, R.id.done, "method 'done'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    viewBack = view;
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
    this.target = null;

    // Only these two fields were assigned, so nothing else on the activity is reset.
    target.title = null;
    target.successTip = null;

    viewReadme.setOnClickListener(null);
    viewReadme = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
