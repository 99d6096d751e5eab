/*
 * Butter Knife binding for Step1Activity. The title and phone-input fields are filled from source.
 * The back, check-entry and submit views call onBackPressed, go2Check and submit through
 * debouncing listeners. Each required lookup fails if the layout lacks its id. unbind() clears all
 * of this once and throws on a second call.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class Step1ActivityBinder<T extends Step1Activity> implements Unbinder {
  protected T target;

  /**
   * The three view fields exist only so that unbind() can remove their listeners.
   */
  private View backView;

  private View checkEntryView;

  private View submitView;

  public Step1ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mInputPhone = finder.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.check_entry, "method 'go2Check'");
    checkEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2Check();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    // Debouncing stops a quick double tap on submit from calling submit() twice before the next
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind() after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mInputPhone = null;

    backView.setOnClickListener(null);
    backView = null;
    checkEntryView.setOnClickListener(null);
    checkEntryView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
