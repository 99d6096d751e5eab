/*
 * Wires the paper submit screen: the title and the submit button go into target fields, and four
 * views get click handlers that call submit, onBackPressed, addPic1 and addPic2. Each clicked view
 * is kept in a field of this binding so unbind can detach its listener, and unbind then clears the
 * two target fields and drops the target; a second call throws.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PaperSubmitActivityBinding<T extends com.jalnovia.cm10085.PaperSubmitActivity> implements Unbinder {
  protected T target;

  private View submitView;

  private View backView;

  private View pic1View;

  private View pic2View;

  public PaperSubmitActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The submit view is both a field and a click source, so it is looked up once and then cast to
    // Button.
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // pic1 and pic2 get separate listeners, so each tap reaches its own add method.
    view = finder.findRequiredView(source, R.id.pic1, "method 'addPic1'");
    pic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPic1();
      }
    });
    view = finder.findRequiredView(source, R.id.pic2, "method 'addPic2'");
    pic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPic2();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSubmit = null;

    // Listeners are removed before the view references are dropped, because afterwards nothing
    // here could reach those views.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    pic1View.setOnClickListener(null);
    pic1View = null;
    pic2View.setOnClickListener(null);
    pic2View = null;

    this.target = null;
  }
}
