/*
 * Extends SimNumberActivityBinding with the OTG screen's own views: an SN input whose edits are
 * forwarded to onSnChanged, plus read_sn_otg and next buttons that call readSn and next. unbind
 * lets the parent clear its bindings first, then removes this class's watcher and click listeners.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SimNumberOtgActivityBinding<T extends SimNumberOtgActivity> extends SimNumberActivityBinding<T> {
  private View snView;

  private View readSnView;

  private View nextView;

  /**
   * Kept in a field because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher snWatcher;

  public SimNumberOtgActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    android.view.View view;
    // The same view is cast to EditText for mInputSn and to TextView to attach the watcher; both
    // casts work because EditText extends TextView.
    view = finder.findRequiredView(source, R.id.sn_otg, "field 'mInputSn' and method 'onSnChanged'");
    target.mInputSn = finder.castView(view, R.id.sn_otg, "field 'mInputSn'", EditText.class);
    snView = view;
    snWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Only afterTextChanged does anything, so onSnChanged receives the complete Editable once
      // per edit; the other two callbacks are left empty.
      @Override
      public void afterTextChanged(Editable s) {
        target.onSnChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(snWatcher);
    view = finder.findRequiredView(source, R.id.read_sn_otg, "method 'readSn'");
    readSnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readSn();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind, so mInputSn can still be cleared even if
    // the parent nulls this.target; unlike the parent, no null check is made here.
    T target = this.target;

    super.unbind();
    target.mInputSn = null;

    ((TextView) snView).removeTextChangedListener(snWatcher);
    snWatcher = null;
    snView = null;

    readSnView.setOnClickListener(null);
    readSnView = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
