/*
 * Binds views for TrickActivity. It stores the title view in mTitle and attaches debounced click
 * listeners to six views. back calls onBackPressed, help1 and help2 call their own handlers, and
 * help3, help3_1 and help3_2 all call help3. Each clickable view is kept in a private field so
 * unbind can remove its listener. unbind then clears mTitle and the target, and a second call
 * throws.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class TrickActivityBinding<T extends TrickActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewHelp1;

  private View viewHelp2;

  private View viewHelp3;

  private View viewHelp3_1;

  private View viewHelp3_2;

  public TrickActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails at bind time if the title id is missing or is not a TextView.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    viewBack = view;
    // Debounced, so a rapid double tap on back triggers onBackPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.help1, "method 'help1'");
    viewHelp1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help1();
      }
    });
    view = finder.findRequiredView(source, R.id.help2, "method 'help2'");
    viewHelp2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help2();
      }
    });
    view = finder.findRequiredView(source, R.id.help3, "method 'help3'");
    viewHelp3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help3();
      }
    });
    // help3_1 and help3_2 route to the same help3 handler, so all three views do the same thing.
    view = finder.findRequiredView(source, R.id.help3_1, "method 'help3'");
    viewHelp3_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help3();
      }
    });
    view = finder.findRequiredView(source, R.id.help3_2, "method 'help3'");
    viewHelp3_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help3();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    // Listeners are removed before the fields are cleared, so neither the views nor this binding
    // keep the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHelp1.setOnClickListener(null);
    viewHelp1 = null;
    viewHelp2.setOnClickListener(null);
    viewHelp2 = null;
    viewHelp3.setOnClickListener(null);
    viewHelp3 = null;
    viewHelp3_1.setOnClickListener(null);
    viewHelp3_1 = null;
    viewHelp3_2.setOnClickListener(null);
    viewHelp3_2 = null;

    // Set last, so a failure partway through unbind leaves target set and the check above still
    // passes.
    this.target = null;
  }
}
