/*
 * Wires PickDateActivity to its layout with Butter Knife. The constructor finds the title, label,
 * back, picker and ok views in source and stores them on the target. It attaches debounced click
 * handlers, so back calls onBackPressed while ok and the five quick-range buttons all call
 * quickPick. unbind nulls those fields, detaches every listener and may run only once.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.melvera.framework.widget.view.calendar.DayPickerView;

public class PickDateActivityBinding<T extends PickDateActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these seven views carries a click listener and is kept here so unbind can remove it.
   */
  private View backView;

  private View okView;

  private View todayView;

  private View thisWeekView;

  private View thisMonthView;

  private View lastWeekView;

  private View lastMonthView;

  public PickDateActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mLabel = finder.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    // The picker view only becomes a target field; it gets no click handler here.
    target.mPickerView = finder.findRequiredViewAsType(source, R.id.pickerView, "field 'mPickerView'", DayPickerView.class);
    // ok is both a field and a quickPick trigger, so one lookup feeds castView and the handler.
    view = finder.findRequiredView(source, R.id.ok, "field 'mOk' and method 'quickPick'");
    target.mOk = finder.castView(view, R.id.ok, "field 'mOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickPick(p0);
      }
    });
    // today, this_week, this_month, last_week and last_month share quickPick with ok; the clicked
    // view passed in is the only thing that tells quickPick which button was pressed.
    view = finder.findRequiredView(source, R.id.today, "method 'quickPick'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickPick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.this_week, "method 'quickPick'");
    thisWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickPick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.this_month, "method 'quickPick'");
    thisMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickPick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.last_week, "method 'quickPick'");
    lastWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickPick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.last_month, "method 'quickPick'");
    lastMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickPick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mLabel = null;
    target.mBack = null;
    target.mPickerView = null;
    target.mOk = null;

    // Listeners are cleared before the references are dropped, so none of the seven buttons can
    // call into the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
    todayView.setOnClickListener(null);
    todayView = null;
    thisWeekView.setOnClickListener(null);
    thisWeekView = null;
    thisMonthView.setOnClickListener(null);
    thisMonthView = null;
    lastWeekView.setOnClickListener(null);
    lastWeekView = null;
    lastMonthView.setOnClickListener(null);
    lastMonthView = null;

    // Clearing target last is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
