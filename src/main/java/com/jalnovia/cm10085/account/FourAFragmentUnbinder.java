/*
 * Connects a FourAFragment's login views to its fields and handlers, and later disconnects them.
 * The constructor finds each view in source, stores it in the matching target field (cast to that
 * field's type), keeps its own reference, and attaches a forwarding listener. Touches on the name,
 * password and code inputs go to onTouch, and clicks on get-code, login and more go to sendSms,
 * login and more. unbind may run once and releases everything set up here.
 */
package com.jalnovia.cm10085.account;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.views.ProgressButton;

import util.PatchedButton;

public class FourAFragmentUnbinder<T extends FourAFragment> implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still remove listeners after those fields
   * are nulled.
   */
  private View usernameView;

  private View pwdView;

  private View smsCodeView;

  private View sendSmsView;

  private View loginView;

  private View moreView;

  public FourAFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no such id, so binding fails at once rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.input_username, "field 'mInputUsername' and method 'onTouch'");
    target.mInputUsername = finder.castView(view, R.id.input_username, "field 'mInputUsername'", EditText.class);
    usernameView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // FourAFragment.onTouch always returns false, so the EditText still handles the touch.
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.input_pwd, "field 'mInputPwd' and method 'onTouch'");
    target.mInputPwd = finder.castView(view, R.id.input_pwd, "field 'mInputPwd'", EditText.class);
    pwdView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.input_sms_code, "field 'mInputSmsCode' and method 'onTouch'");
    target.mInputSmsCode = finder.castView(view, R.id.input_sms_code, "field 'mInputSmsCode'", EditText.class);
    smsCodeView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.get_sms_code, "field 'mGetSmsCode' and method 'sendSms'");
    target.mGetSmsCode = finder.castView(view, R.id.get_sms_code, "field 'mGetSmsCode'", PatchedButton.class);
    sendSmsView = view;
    // The debouncing listener skips a click that comes before it re-enables after the last one, so
    // sendSms is not called twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'", ProgressButton.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
    // mMore is a plain View, so no cast is needed.
    target.mMore = view;
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes a second unbind throw before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputUsername = null;
    target.mInputPwd = null;
    target.mInputSmsCode = null;
    target.mGetSmsCode = null;
    target.mLogin = null;
    target.mMore = null;

    // Each listener is removed so the view no longer holds an anonymous class that captures the
    // fragment.
    usernameView.setOnTouchListener(null);
    usernameView = null;
    pwdView.setOnTouchListener(null);
    pwdView = null;
    smsCodeView.setOnTouchListener(null);
    smsCodeView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
