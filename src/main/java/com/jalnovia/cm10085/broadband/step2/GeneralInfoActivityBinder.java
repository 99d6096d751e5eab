/*
 * Binds a GeneralInfoActivity's layout to its fields and buttons and later releases it. The
 * constructor fills nine text and layout fields plus the change-package button by resource id, and
 * it fails on the first id that is absent from source. It then attaches debounced listeners:
 * change calls changeZiFei, next calls next with the clicked view, and back calls onBackPressed.
 * unbind reverses this once, nulling the same fields and detaching the three listeners so the
 * views no longer reference the activity.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnovia.cm10085.R;

/** @noinspection unused*/
public class GeneralInfoActivityBinder<T extends GeneralInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These are the views whose listeners are set here, kept so unbind can detach them, although
   * only the change view is also stored in a target field.
   */
  private View changeView;

  private View nextView;

  private View backView;

  public GeneralInfoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mStepIndicator = finder.findRequiredViewAsType(source, R.id.step_indicator, "field 'mStepIndicator'", FrameLayout.class);
    target.mNumber = finder.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mBrandName = finder.findRequiredViewAsType(source, R.id.brandName, "field 'mBrandName'", TextView.class);
    target.mPackageName = finder.findRequiredViewAsType(source, R.id.packageName, "field 'mPackageName'", TextView.class);
    target.mState = finder.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
    target.mIf4G = finder.findRequiredViewAsType(source, R.id.if4G, "field 'mIf4G'", TextView.class);
    target.mRegionName = finder.findRequiredViewAsType(source, R.id.regionName, "field 'mRegionName'", TextView.class);
    target.mUserName = finder.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", TextView.class);
    // The change view is found once and then cast to Button for mChangePackageButton; castView
    // throws if the view at that id is not a Button.
    View view = finder.findRequiredView(source, R.id.change, "field 'mChangePackageButton' and method 'changeZiFei'");
    target.mChangePackageButton = finder.castView(view, R.id.change, "field 'mChangePackageButton'", Button.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeZiFei();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the view fields that were nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mStepIndicator = null;
    target.mNumber = null;
    target.mBrandName = null;
    target.mPackageName = null;
    target.mState = null;
    target.mIf4G = null;
    target.mRegionName = null;
    target.mUserName = null;
    target.mChangePackageButton = null;

    changeView.setOnClickListener(null);
    changeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
