/*
 * Connects TelephoneFragment's views to the fragment. The constructor finds the username and SMS
 * code fields, the SMS code button, the login button and the more view. It stores each in the
 * fragment's field and attaches a handler that calls back into the fragment. unbind clears those
 * fields, detaches each handler and throws if run a second time.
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

public class TelephoneFragmentUnbinder<T extends TelephoneFragment> implements Unbinder {
  protected T target;

  /**
   * There is one entry per view that got a listener, so unbind can remove exactly the kind of
   * listener each one received.
   */
  private View usernameView;

  private View smsCodeView;

  private View getSmsCodeView;

  private View loginView;

  private View moreView;

  public TelephoneFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.input_username, "field 'mInputUsername' and method 'onTouch'");
    target.mInputUsername = finder.castView(view, R.id.input_username, "field 'mInputUsername'", EditText.class);
    usernameView = view;
    // Touch handlers are not debounced. The boolean from target.onTouch goes back to the
    // framework: returning true consumes the event, so the EditText's own touch handling, such as
    // focus and cursor placement, does not run.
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
    getSmsCodeView = view;
    // The click is debounced, so a rapid double tap on the SMS button calls sendSms once, with the
    // clicked view as its argument.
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
    // mMore is stored as a plain View with no cast check, and more() receives no view argument.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mInputUsername = null;
    target.mInputSmsCode = null;
    target.mGetSmsCode = null;
    target.mLogin = null;
    target.mMore = null;

    // Touch listeners are removed with setOnTouchListener and click listeners with
    // setOnClickListener, matching how each was attached. Afterwards no view holds the captured
    // fragment.
    usernameView.setOnTouchListener(null);
    usernameView = null;
    smsCodeView.setOnTouchListener(null);
    smsCodeView = null;
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
