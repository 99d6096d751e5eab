/*
 * Forwards every change of the checked button in a RadioGroup to the activity's onTypeChanged,
 * passing the group and the new id; create builds one to serve as that group's listener.
 */
package com.jalnovia.cm10085.fapiao;

import android.widget.RadioGroup;

final class InvoiceTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
  private final InvoiceInfoInputActivity activity;

  private InvoiceTypeCheckListener(InvoiceInfoInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    activity.onTypeChanged(group, checkedId);
  }

  public static RadioGroup.OnCheckedChangeListener create(InvoiceInfoInputActivity activity) {
    return new InvoiceTypeCheckListener(activity);
  }
}
