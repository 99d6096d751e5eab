package com.jalnovia.cm10085.enterprise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for CameraViewImpl: bind passes the view, finder and source to a
 * CameraViewBinder and returns it as the Unbinder.
 */
public final class CameraViewImpl_ViewBinder implements ViewBinder<CameraViewImpl> {
  @Override
  public Unbinder bind(Finder finder, CameraViewImpl target, Object source) {
    return new CameraViewBinder<>(target, finder, source);
  }
}
