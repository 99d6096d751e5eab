/*
 * Groups two interfaces: a Presenter that receives a ready Bitmap, and a ViewDelegate typed to
 * that presenter.
 */
package com.jalnovia.cm10085.enterprise;

import android.graphics.Bitmap;

import com.melvera.framework.ui.Presenter;
import com.melvera.framework.ui.ViewDelegate;

interface BitmapCallbacks {
  interface BitmapCallback extends Presenter {
    void onBitmapReady(Bitmap bitmap);
  }

  interface BitmapCallbackRegistry extends ViewDelegate<BitmapCallback> {
  }
}
