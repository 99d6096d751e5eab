/*
 * Binds the confirmation screen's views to fields of an InfoConfirmActivity and sends their clicks
 * to its methods, finding each view by resource id through ButterKnife's Finder. The constructor
 * does every lookup and attaches every listener in one pass. unbind undoes this: it nulls the
 * target's fields, detaches each click listener and clears target last. The binding holds the
 * target between those two calls, so unbind may run only once; a second call finds target null and
 * throws. Clicks go through DebouncingOnClickListener, which ignores rapid repeat clicks until
 * ButterKnife's posted reset runs.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

public class InfoConfirmActivityBinding<T extends InfoConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on R.id.back; the other View fields below
   * serve the same purpose for their ids.
   */
  private View backView;

  private View nextView;

  private View grayNextView;

  private View modifyTaocanView;

  private View modifyHuodongView;

  private View checkFeeView;

  private View signView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is absent from source or has the
   * wrong type, so the layout must contain every id used here with the stated class.
   */
  public InfoConfirmActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The back view is looked up once and used twice: cast to TextView for mBack, and kept as the
    // click source whose listener calls onBackPressed.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    target.mUsername = finder.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mTransactionId = finder.findRequiredViewAsType(source, R.id.transaction_id, "field 'mTransactionId'", TextView.class);
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mIdNumber = finder.findRequiredViewAsType(source, R.id.id_number, "field 'mIdNumber'", TextView.class);
    target.mTaocan = finder.findRequiredViewAsType(source, R.id.taocan, "field 'mTaocan'", TextView.class);
    target.mHuodong = finder.findRequiredViewAsType(source, R.id.huodong, "field 'mHuodong'", TextView.class);
    target.mSimNumber = finder.findRequiredViewAsType(source, R.id.sim_number, "field 'mSimNumber'", TextView.class);
    target.mFee = finder.findRequiredViewAsType(source, R.id.fee, "field 'mFee'", TextView.class);
    target.mSignImage = finder.findRequiredViewAsType(source, R.id.sign_image, "field 'mSignImage'", ImageView.class);
    // white_next and gray_next both call next(v) and pass the clicked view, so the view argument
    // is the only thing that separates the two paths.
    view = finder.findRequiredView(source, R.id.white_next, "field 'mWhiteNext' and method 'next'");
    target.mWhiteNext = finder.castView(view, R.id.white_next, "field 'mWhiteNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
    // divideLine is bound as a plain View with no type check, so any view class in the layout
    // satisfies it.
    target.mDivideLine = finder.findRequiredView(source, R.id.divideLine, "field 'mDivideLine'");
    // gray_next is bound only for its click; no field of the target holds it, and unbind clears it
    // through grayNextView.
    view = finder.findRequiredView(source, R.id.gray_next, "method 'next'");
    grayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
    view = finder.findRequiredView(source, R.id.modify1, "method 'modifyTaocan'");
    modifyTaocanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyTaocan();
      }
    });
    view = finder.findRequiredView(source, R.id.modify2, "method 'modifyHuodong'");
    modifyHuodongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyHuodong();
      }
    });
    view = finder.findRequiredView(source, R.id.check, "method 'showFeeDialog'");
    checkFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFeeDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.sign, "method 'sign'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign();
      }
    });
  }

  /**
   * The order matters: the target's fields are cleared, then each listener is detached, and target
   * is set to null last so the guard below catches any later call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // After a successful unbind, target is null, so a second call throws IllegalStateException
    // here instead of failing later on a null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mBack = null;
    target.mStepIndicator = null;
    target.mUsername = null;
    target.mTransactionId = null;
    target.mNumber = null;
    target.mName = null;
    target.mIdNumber = null;
    target.mTaocan = null;
    target.mHuodong = null;
    target.mSimNumber = null;
    target.mFee = null;
    target.mSignImage = null;
    target.mWhiteNext = null;
    target.mDivideLine = null;

    // Removing the listener drops the anonymous DebouncingOnClickListener, which captures target,
    // so the view no longer refers to the activity.
    backView.setOnClickListener(null);
    backView = null;

    nextView.setOnClickListener(null);
    nextView = null;

    grayNextView.setOnClickListener(null);
    grayNextView = null;

    modifyTaocanView.setOnClickListener(null);
    modifyTaocanView = null;

    modifyHuodongView.setOnClickListener(null);
    modifyHuodongView = null;

    checkFeeView.setOnClickListener(null);
    checkFeeView = null;

    signView.setOnClickListener(null);
    signView = null;

    this.target = null;
  }
}
