/*
 * Adapts PhotoView's view-tap callback to CheckActivity.onPhotoTap, passing the tapped view and
 * the x and y coordinates through unchanged. Instances are built only through create.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;

final class CheckActivityViewTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
  private final CheckActivity activity;

  private CheckActivityViewTapListener(CheckActivity activity) {
    this.activity = activity;
  }

  public static uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener create(CheckActivity activity) {
    return new CheckActivityViewTapListener(activity);
  }

  @Override
  public void onViewTap(View view, float x, float y) {
    activity.onPhotoTap(view, x, y);
  }
}
