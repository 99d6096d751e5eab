package com.jalnovia.cm10085.account;

import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Same forwarding as TextViewIntegerSetter, but to the LoginActivity$2 instance captured at
 * creation.
 */
final class ActivityTwoTextSetter implements ButterKnife.Setter<TextView, Integer> {
  private final LoginActivity$2 activity;

  private ActivityTwoTextSetter(LoginActivity$2 activity) {
    this.activity = activity;
  }

  @Override
  public void set(TextView view, Integer value, int index) {
    activity.setTabTextStyle(view, value, index);
  }

  public static ButterKnife.Setter<TextView, Integer> create(LoginActivity$2 activity) {
    return new ActivityTwoTextSetter(activity);
  }
}
