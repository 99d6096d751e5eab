/*
 * Binds the print screen to InvoicePrintActivity. The title, back and print views are stored in
 * activity fields, and the back, print and readme clicks call clickBack, print and clickReadMe
 * through debounced handlers. unbind undoes both and throws if the bindings were already cleared.
 */
package com.jalnovia.cm10085.fapiao;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class InvoicePrintViewBinder<T extends InvoicePrintActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewPrint;

  private View viewReadme;

  public InvoicePrintViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Back is both a field, cast to TextView, and a click target. Its handler calls clickBack, not
    // onBackPressed as on the other invoice screens.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'clickBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.print, "field 'btn_print' and method 'print'");
    target.btn_print = finder.castView(view, R.id.print, "field 'btn_print'", Button.class);
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.print();
      }
    });
    view = finder.findRequiredView(source, R.id.readme, "method 'clickReadMe'");
    viewReadme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReadMe();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    // These three cleared fields match the three assigned in the constructor, so a newly bound
    // field needs a matching line here.
    target.mBack = null;
    target.btn_print = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPrint.setOnClickListener(null);
    viewPrint = null;
    viewReadme.setOnClickListener(null);
    viewReadme = null;
  }
}
