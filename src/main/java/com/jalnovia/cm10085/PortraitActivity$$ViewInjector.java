package com.jalnovia.cm10085;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class PortraitActivity$$ViewInjector implements Injector<PortraitActivity> {
  @Override public void inject(Finder finder, final PortraitActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and castView then converts
    // the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.preview, "field 'mPreview'");
    target.mPreview = finder.castView(view, R.id.preview, "field 'mPreview'");
    // The shutter id is bound twice: as the mShoot field and as the onClickShutter click target.
    view = (View) finder.findRequiredView(source, R.id.shoot, "field 'mShoot' and method 'onClickShutter'");
    target.mShoot = finder.castView(view, R.id.shoot, "field 'mShoot'");
    view.setOnClickListener(
      new ShutterClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.focus_rectangle, "field 'mFocusRectangle'");
    target.mFocusRectangle = finder.castView(view, R.id.focus_rectangle, "field 'mFocusRectangle'");
    view = (View) finder.findRequiredView(source, R.id.rect, "field 'mRect'");
    target.mRect = finder.castView(view, R.id.rect, "field 'mRect'");
    view = (View) finder.findRequiredView(source, R.id.front, "method 'changeCamera'");
    view.setOnClickListener(
      new CameraSwitchClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.flash, "method 'onClickFlash'");
    view.setOnClickListener(
      new FlashClickListener(this, target)
    );
    // The on-screen back button goes to the same onBackPressed as the system key, so both return
    // RESULT_CANCELED.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    view.setOnClickListener(
      new BackClickListener2(this, target)
    );
  }

  /**
   * Only the four view fields are cleared; the listeners set in inject stay on their views.
   */
  @Override public void reset(PortraitActivity target) {
    target.mPreview = null;
    target.mShoot = null;
    target.mFocusRectangle = null;
    target.mRect = null;
  }
}
