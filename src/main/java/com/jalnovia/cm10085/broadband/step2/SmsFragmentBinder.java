/*
 * Binds an SmsFragment's input_number field, its SMS-code button and its input_sms_code field by
 * id, and makes the button call getSmsCode with the clicked view through a debounced listener.
 * unbind, which is allowed once, nulls the three fields and detaches that listener.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

/** @noinspection unused*/
public class SmsFragmentBinder<T extends SmsFragment> implements Unbinder {
  protected T target;

  private View getSmsCodeView;

  public SmsFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The field input_number is looked up under the id input_username, so the field name and the
    // id name differ.
    target.input_number = finder.findRequiredViewAsType(source, R.id.input_username, "field 'input_number'", EditText.class);
    View view = finder.findRequiredView(source, R.id.get_sms_code, "field 'btn_getSmsCode' and method 'getSmsCode'");
    target.btn_getSmsCode = finder.castView(view, R.id.get_sms_code, "field 'btn_getSmsCode'", Button.class);
    getSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSmsCode(v);
      }
    });
    // input_sms_code is looked up only after the listener is set, so if that view is missing, the
    // button already has a listener when the constructor throws.
    target.input_sms_code = finder.findRequiredViewAsType(source, R.id.input_sms_code, "field 'input_sms_code'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.input_number = null;
    target.btn_getSmsCode = null;
    target.input_sms_code = null;

    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;

    this.target = null;
  }
}
