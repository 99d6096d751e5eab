/*
 * Wires MainNumberCheckActivity's views: the constructor looks up the title, back, number, code,
 * send-SMS and next views through the Finder and stores them in the activity's fields. It also
 * attaches debounced click listeners that call onBackPressed, sendSms and next. unbind is valid
 * only after a successful construction: it nulls those fields, detaches the three listeners and
 * clears the target, so a second call throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.melvera.framework.widget.view.SendSmsButton;

public class MainNumberCheckActivityBinding<T extends MainNumberCheckActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * activity's own fields are nulled.
   */
  private View backView;

  private View sendSmsView;

  private View nextView;

  public MainNumberCheckActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from the layout or the view has another type, so
    // the layout must contain every id used here.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The raw view is fetched once so that the same instance both fills mBack and receives the
    // click listener.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    // Debounced, so a rapid double tap does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", EditText.class);
    target.mCode = finder.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.sendSms, "field 'mSendSms' and method 'sendSms'");
    target.mSendSms = finder.castView(view, R.id.sendSms, "field 'mSendSms'", SendSmsButton.class);
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sendSms(v);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so this check turns a repeated unbind into an
    // immediate error instead of a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mNumber = null;
    target.mCode = null;
    target.mSendSms = null;
    target.mNext = null;

    backView.setOnClickListener(null);
    backView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
