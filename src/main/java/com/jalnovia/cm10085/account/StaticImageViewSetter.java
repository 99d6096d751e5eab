package com.jalnovia.cm10085.account;

import android.widget.ImageView;

import butterknife.ButterKnife;

/**
 * Stateless, so one shared instance; it forwards to the static LoginActivity.setIconClickable
 * with the view's list index.
 */
final class StaticImageViewSetter implements ButterKnife.Setter<ImageView, Boolean> {
  private static final StaticImageViewSetter INSTANCE = new StaticImageViewSetter();

  private StaticImageViewSetter() {
  }

  @Override
  public void set(ImageView view, Boolean value, int index) {
    LoginActivity.setIconClickable(view, value, index);
  }

  public static ButterKnife.Setter<ImageView, Boolean> get() {
    return INSTANCE;
  }
}
