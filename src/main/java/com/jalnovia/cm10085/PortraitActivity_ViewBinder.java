/*
 * Binds PortraitActivity's views for ButterKnife: four views are cast and stored in the activity's
 * fields, and four get click listeners that receive this binder and the activity. findRequiredView
 * raises an error when an id is missing from the layout, and castView checks the view's class, so
 * the layout must keep these ids and view types. The shoot button is both stored and given a
 * listener.
 */
package com.jalnovia.cm10085;

import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PortraitActivity_ViewBinder implements ViewBinder<PortraitActivity> {
  @Override public butterknife.Unbinder bind(Finder finder, final PortraitActivity target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.preview, "field 'mPreview'");
    target.mPreview = finder.castView(view, R.id.preview, "field 'mPreview'", com.jalnovia.cm10085.views.PreviewView2.class);
    // The description names both the field and the method because this one lookup serves both.
    view = (View) finder.findRequiredView(source, R.id.shoot, "field 'mShoot' and method 'onClickShutter'");
    target.mShoot = finder.castView(view, R.id.shoot, "field 'mShoot'", android.widget.ImageButton.class);
    view.setOnClickListener(
      new ShutterClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.focus_rectangle, "field 'mFocusRectangle'");
    target.mFocusRectangle = finder.castView(view, R.id.focus_rectangle, "field 'mFocusRectangle'", com.jalnovia.cm10085.views.FocusRectangle.class);
    view = (View) finder.findRequiredView(source, R.id.rect, "field 'mRect'");
    target.mRect = finder.castView(view, R.id.rect, "field 'mRect'", com.jalnovia.cm10085.views.ScreenSetting2.class);
    view = (View) finder.findRequiredView(source, R.id.front, "method 'changeCamera'");
    view.setOnClickListener(
      new CameraSwitchClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.flash, "method 'onClickFlash'");
    view.setOnClickListener(
      new FlashClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    view.setOnClickListener(
      new BackClickListener2(this, target)
    );
    return () -> reset(target);
  }

  /**
   * Runs when the returned unbinder is called; it nulls only the four view fields and leaves the
   * click listeners in place on the views.
   */
  public void reset(PortraitActivity target) {
    target.mPreview = null;
    target.mShoot = null;
    target.mFocusRectangle = null;
    target.mRect = null;
  }
}
