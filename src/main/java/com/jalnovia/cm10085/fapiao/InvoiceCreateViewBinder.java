/*
 * Connects the create-invoice layout to InvoiceCreateActivity. The constructor finds each view by
 * id in source, stores it in the activity's fields, and attaches debounced click handlers that
 * call create, getSmsCode, clickReadMe and onBackPressed. unbind reverses all of this and may run
 * only once. The binder needs the layout to exist when it is built.
 */
package com.jalnovia.cm10085.fapiao;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class InvoiceCreateViewBinder<T extends InvoiceCreateActivity> implements Unbinder {
  protected T target;

  /**
   * The four clicked views are kept only so unbind can detach their listeners.
   */
  private View viewDone;

  private View viewSms;

  private View viewReadme;

  private View viewBack;

  public InvoiceCreateViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.topModule = finder.findRequiredView(source, R.id.top, "field 'topModule'");
    target.progressModule = finder.findRequiredView(source, R.id.progressModule, "field 'progressModule'");
    target.errorModule = finder.findRequiredView(source, R.id.errorModule, "field 'errorModule'");
    target.tipModule = finder.findRequiredView(source, R.id.tipModule, "field 'tipModule'");
    // findRequiredView throws with this description when the id is absent, so a layout missing any
    // bound id fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.done, "field 'btn_done' and method 'create'");
    // castView checks that the view is a Button. The same object is stored in btn_done and given
    // the click handler.
    target.btn_done = finder.castView(view, R.id.done, "field 'btn_done'", Button.class);
    viewDone = view;
    // A DebouncingOnClickListener ignores clicks that arrive before the previous one's reset has
    // been posted, so a quick double tap on done calls create once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.create();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sms, "field 'btn_sms' and method 'getSmsCode'");
    target.btn_sms = finder.castView(view, R.id.btn_sms, "field 'btn_sms'", Button.class);
    viewSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSmsCode();
      }
    });
    target.input_sms = finder.findRequiredViewAsType(source, R.id.input_smsCode, "field 'input_sms'", EditText.class);
    target.progressText = finder.findRequiredViewAsType(source, R.id.percent, "field 'progressText'", TextView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.create_progress_bar, "field 'progressBar'", ProgressBar.class);
    view = finder.findRequiredView(source, R.id.readme, "method 'clickReadMe'");
    viewReadme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReadMe();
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
    // A second unbind finds no target and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topModule = null;
    target.progressModule = null;
    target.errorModule = null;
    target.tipModule = null;
    target.btn_done = null;
    target.btn_sms = null;
    target.input_sms = null;
    target.progressText = null;
    target.progressBar = null;

    // Removing the listeners drops the anonymous handlers, each of which holds the activity.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewSms.setOnClickListener(null);
    viewSms = null;
    viewReadme.setOnClickListener(null);
    viewReadme = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
