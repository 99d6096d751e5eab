/*
 * Binds PPPoEElectronicOrderActivity's title, two zoomable images, agreements layout, sign and
 * submit buttons and scroller. It sends clicks on sign, submit and back to the matching activity
 * methods. Sign and submit receive the clicked view, while back calls onBackPressed with no
 * argument. unbind may run only once, and only after the constructor, because it reads the three
 * stored views.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class PPPoEElectronicOrderActivityBinding<T extends PPPoEElectronicOrderActivity> implements Unbinder {
  protected T target;

  private View viewSign;

  private View viewSubmit;

  private View viewBack;

  public PPPoEElectronicOrderActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the view is missing or not of the
    // given type, so the layout must define every id used here.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mImage1 = finder.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", SubsamplingScaleImageView.class);
    target.mImage2 = finder.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", SubsamplingScaleImageView.class);
    target.mAgreements = finder.findRequiredViewAsType(source, R.id.agreements, "field 'mAgreements'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.sign, "field 'mSign' and method 'sign'");
    target.mSign = finder.castView(view, R.id.sign, "field 'mSign'", Button.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.mScroller = finder.findRequiredViewAsType(source, R.id.scroller, "field 'mScroller'", ScrollView.class);
    // The back view gets a click handler but no field on the target, so viewBack is the only
    // reference unbind has to reach it.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mAgreements = null;
    target.mSign = null;
    target.mSubmit = null;
    target.mScroller = null;

    // Skipping these calls would leave the anonymous listeners, and through them the activity,
    // attached to views that may outlive it.
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
