/*
 * Binds a view's title, back, taocan and huodong text views, the huodong label, the next button
 * and the steps indicator into the target's fields. Clicks on back, taocan, huodong and next go to
 * back, pickTaocan, pickHuodong and next, each with the clicked view. unbind clears all seven
 * fields, detaches the four listeners and nulls the target. Once the target is null, a later call
 * throws.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ViceTariffViewBinding<T extends ViceTariffView> implements Unbinder {
  protected T target;

  private View backView;

  /**
   * Like backView, huodongView and nextView, this holds a view that was given a click listener,
   * kept only so unbind can detach it.
   */
  private View taocanView;

  private View huodongView;

  private View nextView;

  public ViceTariffViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Cast to TextView. If a different view type sits at R.id.taocan, Butter Knife's castView
    // throws IllegalStateException naming the field.
    view = finder.findRequiredView(source, R.id.taocan, "field 'mTaocan' and method 'pickTaocan'");
    target.mTaocan = finder.castView(view, R.id.taocan, "field 'mTaocan'", TextView.class);
    taocanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTaocan(p0);
      }
    });
    // The label is only stored and is not made clickable. Only R.id.huodong receives the
    // pickHuodong handler.
    target.mHuodongLabel = finder.findRequiredViewAsType(source, R.id.huodong_label, "field 'mHuodongLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.huodong, "field 'mHuodong' and method 'pickHuodong'");
    target.mHuodong = finder.castView(view, R.id.huodong, "field 'mHuodong'", TextView.class);
    huodongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickHuodong(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'next'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    // An untyped lookup, so mIndicatorView takes whatever plain View sits at R.id.steps.
    target.mIndicatorView = finder.findRequiredView(source, R.id.steps, "field 'mIndicatorView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mTaocan = null;
    target.mHuodongLabel = null;
    target.mHuodong = null;
    target.mNext = null;
    target.mIndicatorView = null;

    // Listener removal comes after the target's fields are nulled. It uses this binding's own view
    // references, so it still reaches the same views.
    backView.setOnClickListener(null);
    backView = null;
    taocanView.setOnClickListener(null);
    taocanView = null;
    huodongView.setOnClickListener(null);
    huodongView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
