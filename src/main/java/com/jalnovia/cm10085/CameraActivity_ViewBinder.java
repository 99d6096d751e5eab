/*
 * Binds CameraActivity's view fields to views found by id in its layout and attaches click
 * handlers. bind assigns each required view and sets debouncing click listeners that call
 * showHelp, onBackPressed and onClickFlash. It returns an Unbinder whose call runs reset, which
 * nulls each bound field so the activity stops referencing those views.
 */
package com.jalnovia.cm10085;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnovia.cm10085.views.PreviewView;
import com.jalnovia.cm10085.views.ScreenSetting2;

// Generated code from Butter Knife. Do not modify!
public class CameraActivity_ViewBinder implements butterknife.internal.ViewBinder<CameraActivity> {
  public butterknife.Unbinder bind(Finder finder, final CameraActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error.
    target.cameraPreview = (PreviewView) finder.findRequiredView(source, R.id.camera_view, "field 'mCameraPreview'");
    target.rect = (ScreenSetting2) finder.findRequiredView(source, R.id.rect, "field 'mRect'");
    target.tip = (TextView) finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.help, "field 'mHelp' and method 'onClickHelp'");
    target.helpButton = (ImageButton) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showHelp();
      }
    });
    target.root = (RelativeLayout) finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.image = (ImageView) finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.layer = finder.findRequiredView(source, R.id.layer, "field 'mLayer'");
    // The close button gets no field, only a listener that routes to onBackPressed.
    view = finder.findRequiredView(source, R.id.close, "method 'onBackPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.flash, "method 'onClickFlash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The clicked view is passed on, so onClickFlash can read and toggle its selected state.
        target.onClickFlash(v);
      }
    });
    return () -> reset(target);
  }

  public static void reset(CameraActivity target) {
    target.cameraPreview = null;
    target.rect = null;
    target.tip = null;
    target.helpButton = null;
    target.root = null;
    target.image = null;
    target.layer = null;
  }
}
