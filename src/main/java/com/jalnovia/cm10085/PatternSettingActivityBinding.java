/*
 * Binds the pattern settings screen: the modify text, the toggle and the title go into target
 * fields, modify clicks call onClickModify, toggle changes call onCheckedChanged and back clicks
 * call onBackPressed. unbind nulls the fields, detaches each listener and drops the target.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PatternSettingActivityBinding<T extends com.jalnovia.cm10085.PatternSettingActivity> implements Unbinder {
  protected T target;

  private View patternModifyView;

  private View patternToggleView;

  private View backView;

  public PatternSettingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.pattern_modify, "field 'mPatternModify' and method 'onClickModify'");
    target.mPatternModify = finder.castView(view, R.id.pattern_modify, "field 'mPatternModify'", TextView.class);
    patternModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModify();
      }
    });
    // The toggle reports check changes rather than clicks, so it gets an OnCheckedChangeListener;
    // the cast to CompoundButton holds because castView has just checked that the view is a
    // ToggleButton.
    view = finder.findRequiredView(source, R.id.pattern_toggle, "field 'mPatternToggle' and method 'onCheckedChanged'");
    target.mPatternToggle = finder.castView(view, R.id.pattern_toggle, "field 'mPatternToggle'", ToggleButton.class);
    patternToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the new checked state is passed on, and the button argument is dropped. This
        // listener is not debounced, so every state change arrives.
        target.onCheckedChanged(isChecked);
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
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

    target.mPatternModify = null;
    target.mPatternToggle = null;
    target.mTitle = null;

    patternModifyView.setOnClickListener(null);
    patternModifyView = null;
    ((CompoundButton) patternToggleView).setOnCheckedChangeListener(null);
    patternToggleView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
