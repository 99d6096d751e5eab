/*
 * Binds a ReadActivity to its layout. The constructor copies each required view into the target's
 * fields and attaches debounced click listeners to the back and change-read-way views. unbind()
 * clears those fields and listeners again, and it may run only once per binder.
 */
package com.jalnovia.cm10085.enterprise.read;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class ReadActivityBinder<T extends ReadActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here because change_read_way has no field on the target, and
   * unbind() still has to detach both listeners.
   */
  private View backView;
  private View changeWayView;

  public ReadActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // In ButterKnife, findRequiredView fails with the quoted description when the id is absent
    // from the source, so every view listed here must exist in the layout.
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
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    // The same view becomes both the mBack field (cast to TextView) and the click source, so a
    // back tap routes to the target's onBackPressed.
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    // This view gets only a listener; it is never stored on the target, and a tap calls
    // onClickNfcWay.
    view = finder.findRequiredView(source, R.id.change_read_way, "method 'onClickNfcWay'");
    changeWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNfcWay();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds the target already null and throws instead of touching views again.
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

    backView.setOnClickListener(null);
    backView = null;
    changeWayView.setOnClickListener(null);
    changeWayView = null;

    // Clearing the target last is what makes a repeated unbind() fail at the null check above.
    this.target = null;
  }
}
