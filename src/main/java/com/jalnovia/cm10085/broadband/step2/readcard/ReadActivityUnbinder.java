/*
 * Binds the ReadActivity views into its fields and routes the back and change-read-way taps to
 * onBackPressed and onClickNfcWay. Lookups use the Finder and source given to the constructor, so
 * a missing id fails at construction. unbind clears the fields and listeners and nulls target, so
 * a second unbind throws. NfcActivityUnbinder extends this class and relies on that single-use
 * rule.
 */
package com.jalnovia.cm10085.broadband.step2.readcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ReadActivityUnbinder<T extends ReadActivity> implements Unbinder {
  /**
   * Protected so a subclass binder can reach it; null after unbind.
   */
  protected T target;

  private View backView;

  private View changeReadWayView;

  public ReadActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Plain View fields use findRequiredView and typed ones use findRequiredViewAsType; either
    // fails when the id is missing and names the field from the quoted text.
    target.mTop = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mReadingLayout = finder.findRequiredView(source, R.id.reading, "field 'mReadingLayout'");
    target.mNfcLayout = finder.findRequiredView(source, R.id.nfc_prepare, "field 'mNfcLayout'");
    target.mBtLayout = finder.findRequiredView(source, R.id.bt_prepare, "field 'mBtLayout'");
    target.mOtgLayout = finder.findRequiredView(source, R.id.otg_prepare, "field 'mOtgLayout'");
    target.mErrorLayout = finder.findRequiredView(source, R.id.error, "field 'mErrorLayout'");
    target.mBtListLayout = finder.findRequiredView(source, R.id.bt_list, "field 'mBtListLayout'");
    target.mTrick = finder.findRequiredView(source, R.id.trick, "field 'mTrick'");
    target.mReadWayPic = finder.findRequiredViewAsType(source, R.id.read_way_pic, "field 'mReadWayPic'", ImageView.class);
    target.mReadWay = finder.findRequiredViewAsType(source, R.id.read_way, "field 'mReadWay'", TextView.class);
    // back is found once and then cast into mBack, so the field and the clicked view are the same
    // instance.
    backView = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(backView, R.id.back, "field 'mBack'", TextView.class);
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    // change_read_way has no field on the activity; only its debounced click is bound.
    changeReadWayView = finder.findRequiredView(source, R.id.change_read_way, "method 'onClickNfcWay'");
    changeReadWayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickNfcWay();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTop = null;
    target.mTitle = null;
    target.mReadingLayout = null;
    target.mNfcLayout = null;
    target.mBtLayout = null;
    target.mOtgLayout = null;
    target.mErrorLayout = null;
    target.mBtListLayout = null;
    target.mTrick = null;
    target.mReadWayPic = null;
    target.mReadWay = null;
    target.mBack = null;
    target.mStepIndicator = null;

    // Detaching listeners stops clicks on views that are still attached from reaching an unbound
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    changeReadWayView.setOnClickListener(null);
    changeReadWayView = null;

    this.target = null;
  }
}
