/*
 * Butter Knife binding for Step3Activity. It fills mTitle and mSubmit, and wires the submit, back,
 * pic1 and pic2 views to submit, onBackPressed, addPic1 and addPic2 through debouncing listeners.
 * unbind() undoes every binding and throws on a second call.
 */
package com.jalnovia.cm10085.user_query;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class Step3ActivityBinder<T extends Step3Activity> implements Unbinder {
  protected T target;

  /**
   * The four view fields are held only so that unbind() can detach their listeners.
   */
  private View submitView;

  private View backView;

  private View pic1View;

  private View pic2View;

  public Step3ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    // castView checks that the view found above is a Button before storing it in mSubmit. The same
    // view then also receives the submit click handler.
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
    // pic1 and pic2 each get their own handler, so a tap calls addPic1 or addPic2 respectively.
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
    // A null target means this binder was already unbound, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSubmit = null;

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
