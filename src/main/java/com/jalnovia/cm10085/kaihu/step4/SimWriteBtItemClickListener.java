/*
 * Forwards each item click with all four arguments to activity.onDeviceSelected: the adapter view,
 * the row view, its position and its row id. That method decides which list entry was chosen.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;
import android.widget.AdapterView;

final class SimWriteBtItemClickListener implements AdapterView.OnItemClickListener {
  private final SimWriteBtActivity activity;

  private SimWriteBtItemClickListener(SimWriteBtActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onDeviceSelected(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(SimWriteBtActivity activity) {
    return new SimWriteBtItemClickListener(activity);
  }
}
