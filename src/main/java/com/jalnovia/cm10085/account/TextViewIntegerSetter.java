/*
 * For each TextView that apply visits, this calls setTabTextStyle on the LoginActivity given to
 * create, with the shared Integer and the view's list index. Every create call builds a new
 * instance.
 */
package com.jalnovia.cm10085.account;

import android.widget.TextView;

import butterknife.ButterKnife;

final class TextViewIntegerSetter implements ButterKnife.Setter<TextView, Integer> {
  private final LoginActivity activity;

  private TextViewIntegerSetter(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void set(TextView view, Integer value, int index) {
    activity.setTabTextStyle(view, value, index);
  }

  public static ButterKnife.Setter<TextView, Integer> create(LoginActivity activity) {
    return new TextViewIntegerSetter(activity);
  }
}
