/*
 * Behaves the same as ActivityOneTextSetter. For each TextView that apply visits, it calls
 * setTabTextStyle on the activity passed to create, with the shared Integer and the view's list
 * index.
 */
package com.jalnovia.cm10085.account;

import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Same forwarding as TextViewIntegerSetter, but to the LoginActivity instance captured at
 * creation.
 */
final class ActivityTwoTextSetter implements ButterKnife.Setter<TextView, Integer> {
  private final LoginActivity activity;

  private ActivityTwoTextSetter(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void set(TextView view, Integer value, int index) {
    activity.setTabTextStyle(view, value, index);
  }

  public static ButterKnife.Setter<TextView, Integer> create(LoginActivity activity) {
    return new ActivityTwoTextSetter(activity);
  }
}
