/*
 * Binds the SIM write screen's shared views to a SimWriteActivity and wires the back and
 * change_link_way clicks. Subclasses such as SimWriteBtNextBinding call this constructor first and
 * then add their own bindings. The target stays set until unbind, which nulls the fields, detaches
 * both listeners and clears target; a second unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class SimWriteActivityBinding<T extends SimWriteActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View backView;

  private View changeLinkWayView;

  public SimWriteActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // back is looked up once and serves both as the mBack field and as the source of the
    // onBackPressed click.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // These views are bound as plain Views with no cast, so the layout may use any view class for
    // otg_prepare, bt_prepare, bt_list, error, success, header and indicator.
    target.mOtgPrepare = finder.findRequiredView(source, R.id.otg_prepare, "field 'mOtgPrepare'");
    target.mBtPrepare = finder.findRequiredView(source, R.id.bt_prepare, "field 'mBtPrepare'");
    target.mBtList = finder.findRequiredView(source, R.id.bt_list, "field 'mBtList'");
    target.mErrorLayout = finder.findRequiredView(source, R.id.error, "field 'mErrorLayout'");
    target.mSuccessLayout = finder.findRequiredView(source, R.id.success, "field 'mSuccessLayout'");
    target.mHeader = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mIndicatorView = finder.findRequiredView(source, R.id.indicator, "field 'mIndicatorView'");
    view = finder.findRequiredView(source, R.id.change_link_way, "method 'changeLinkWay'");
    changeLinkWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLinkWay();
      }
    });
  }

  /**
   * Clears only what this class bound; subclasses must detach their own views, as
   * SimWriteBtNextBinding does after calling this method.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mOtgPrepare = null;
    target.mBtPrepare = null;
    target.mBtList = null;
    target.mErrorLayout = null;
    target.mSuccessLayout = null;
    target.mHeader = null;
    target.mIndicatorView = null;

    backView.setOnClickListener(null);
    backView = null;

    changeLinkWayView.setOnClickListener(null);
    changeLinkWayView = null;

    this.target = null;
  }
}
