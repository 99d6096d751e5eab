/*
 * Stateless shared listener that forwards every checked-state change, with its button, to the
 * static SettingActivity.onAsyncChanged.
 */
package com.jalnovia.cm10085;

import android.widget.CompoundButton;

final class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  /**
   * One instance serves all buttons, since it keeps no per-button state.
   */
  private static final SettingCheckedChangeListener INSTANCE = new SettingCheckedChangeListener();

  private SettingCheckedChangeListener() {
  }

  public static CompoundButton.OnCheckedChangeListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SettingActivity.onAsyncChanged(buttonView,isChecked);
  }

}
