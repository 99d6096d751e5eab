/*
 * Binds a ReadActivity layout: the constructor copies the top, title, layout panels, trick,
 * read-way and step indicator views into the target's fields and attaches debounced handlers to
 * back and change-read-way, and unbind nulls those fields and detaches the handlers.
 * NfcActivityBinding extends this class, so the fields set here are shared with that subclass.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ReadActivityBinding<T extends ReadActivity> implements Unbinder {
  protected T target;

  private View backView;

  /**
   * Held only by the binding because change_read_way has a click handler but no target field.
   */
  private View changeReadWayView;

  public ReadActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up without a type argument, so these fields receive plain View objects; a missing id
    // still throws.
    target.mTop = finder.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mReadingLayout = finder.findRequiredView(source, R.id.reading, "field 'mReadingLayout'");
    target.mNfcLayout = finder.findRequiredView(source, R.id.nfc_prepare, "field 'mNfcLayout'");
    target.mBtLayout = finder.findRequiredView(source, R.id.bt_prepare, "field 'mBtLayout'");
    target.mOtgLayout = finder.findRequiredView(source, R.id.otg_prepare, "field 'mOtgLayout'");
    target.mErrorLayout = finder.findRequiredView(source, R.id.error, "field 'mErrorLayout'");
    target.mBtListLayout = finder.findRequiredView(source, R.id.bt_list, "field 'mBtListLayout'");
    // The trick view is stored here but gets its click handler only in NfcActivityBinding.
    target.mTrick = finder.findRequiredView(source, R.id.trick, "field 'mTrick'");
    target.mReadWayPic = finder.findRequiredViewAsType(source, R.id.read_way_pic, "field 'mReadWayPic'", ImageView.class);
    target.mReadWay = finder.findRequiredViewAsType(source, R.id.read_way, "field 'mReadWay'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    // castView throws if the back view is not a TextView.
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.change_read_way, "method 'onClickNfcWay'");
    changeReadWayView = view;
    // Clicking change_read_way calls onClickNfcWay; the debounce keeps a rapid second tap from
    // repeating it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNfcWay();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here because target was nulled on the first call.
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

    // Clearing the listeners releases the anonymous handlers that capture target.
    backView.setOnClickListener(null);
    backView = null;
    changeReadWayView.setOnClickListener(null);
    changeReadWayView = null;

    this.target = null;
  }
}
