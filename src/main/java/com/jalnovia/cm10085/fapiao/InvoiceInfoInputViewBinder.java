/*
 * Binds the invoice-details form to InvoiceInfoInputActivity. Seven activity fields receive views
 * found by id, including the type radio group and the auto-complete title input. The readme, next
 * and back views get debounced handlers that call clickReadMe, next and onBackPressed. unbind
 * clears the fields and handlers and throws if the bindings were already cleared.
 */
package com.jalnovia.cm10085.fapiao;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class InvoiceInfoInputViewBinder<T extends InvoiceInfoInputActivity> implements Unbinder {
  protected T target;

  private View viewReadme;

  private View viewNext;

  private View viewBack;

  public InvoiceInfoInputViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.input_transactionId = finder.findRequiredViewAsType(source, R.id.input_transactionId, "field 'input_transactionId'", EditText.class);
    target.input_phone_number = finder.findRequiredViewAsType(source, R.id.input_phone_number, "field 'input_phone_number'", EditText.class);
    target.input_email = finder.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", EditText.class);
    target.group_type = finder.findRequiredViewAsType(source, R.id.type, "field 'group_type'", RadioGroup.class);
    // findRequiredViewAsType also checks the class, so the autoCompleteText view must be a
    // MyAutoCompleteTextView in the layout or binding throws.
    target.autoCompleteTextView = finder.findRequiredViewAsType(source, R.id.autoCompleteText, "field 'autoCompleteTextView'", MyAutoCompleteTextView.class);
    target.input_money = finder.findRequiredViewAsType(source, R.id.input_money, "field 'input_money'", EditText.class);
    // These three views get handlers but no activity field, so the binder keeps them itself for
    // unbind.
    view = finder.findRequiredView(source, R.id.readme, "method 'clickReadMe'");
    viewReadme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReadMe();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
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

    target.mTitle = null;
    target.input_transactionId = null;
    target.input_phone_number = null;
    target.input_email = null;
    target.group_type = null;
    target.autoCompleteTextView = null;
    // After this point the activity's form fields are null, and code that touches them after
    // unbind fails with a NullPointerException.
    target.input_money = null;

    viewReadme.setOnClickListener(null);
    viewReadme = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
