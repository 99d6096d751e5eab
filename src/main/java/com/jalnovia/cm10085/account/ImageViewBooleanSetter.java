/*
 * Stateless Setter with one shared instance returned by get. For each ImageView that apply visits,
 * it calls the static LoginActivity.setIconClickable with the Boolean and the view's list index.
 */
package com.jalnovia.cm10085.account;

import android.widget.ImageView;

import butterknife.ButterKnife;

final class ImageViewBooleanSetter implements ButterKnife.Setter<ImageView, Boolean> {
  private static final ImageViewBooleanSetter INSTANCE = new ImageViewBooleanSetter();

  private ImageViewBooleanSetter() {
  }

  public static ButterKnife.Setter<ImageView, Boolean> get() {
    return INSTANCE;
  }

  @Override
  public void set(ImageView view, Boolean value, int index) {
    LoginActivity.setIconClickable(view, value, index);
  }
}
