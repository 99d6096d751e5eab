/*
 * Binds PPPoEPayTypeActivity's title, back view, pay type RecyclerView and done button, and
 * installs debounced click handlers on back and done. unbind undoes this once, nulling the four
 * fields and detaching both listeners before it releases the target.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class PPPoEPayTypeActivityBinding<T extends PPPoEPayTypeActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewDone;

  public PPPoEPayTypeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.pay_type_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    // The done view carries two handlers, so its description lists both methods, and the single
    // listener below runs them in sequence.
    view = finder.findRequiredView(source, R.id.done, "field 'mDoneButton', method 'confirmPayType', and method 'onBackPressed'");
    target.mDoneButton = finder.castView(view, R.id.done, "field 'mDoneButton'", Button.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // On the same click confirmPayType runs first and onBackPressed(p0) second. This overload
        // receives the clicked view, unlike the no-argument call made for the back view.
        target.confirmPayType(p0);
        target.onBackPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mRecyclerView = null;
    target.mDoneButton = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDone.setOnClickListener(null);
    viewDone = null;

    this.target = null;
  }
}
