/*
 * Wires a Step1Activity to its layout. The constructor looks up each required view in source,
 * fills the activity's fields and attaches click listeners that call getSms, submit and
 * onBackPressed; unbind undoes all of it. The three clickable views are kept in fields so that
 * unbind can detach their listeners, and target is set to null last, so a second unbind throws.
 */
package com.jalnovia.cm10085.old;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class Step1ActivityUnbinder<T extends Step1Activity> implements Unbinder {
  protected T target;

  /**
   * These references exist so that unbind can remove the listeners; for the back view there is no
   * field in the activity to reach it through.
   */
  private View getSmsView;

  private View submitView;

  private View backView;

  public Step1ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mInputPhone = finder.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
    target.mInputSmsCode = finder.findRequiredViewAsType(source, R.id.input_sms_code, "field 'mInputSmsCode'", EditText.class);
    // The description string names the field and the method, and it appears in the exception
    // thrown when the id is not found in source.
    view = finder.findRequiredView(source, R.id.get_sms_code, "field 'getSmsBtn' and method 'getSms'");
    target.getSmsBtn = finder.castView(view, R.id.get_sms_code, "field 'getSmsBtn'", Button.class);
    getSmsView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so one quick double tap calls getSms
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSms();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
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

    target.mInputPhone = null;
    target.mInputSmsCode = null;
    target.getSmsBtn = null;
    target.mSubmit = null;
    target.mTitle = null;

    getSmsView.setOnClickListener(null);
    getSmsView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
