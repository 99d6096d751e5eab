/*
 * Passes every item click from an AdapterView to onDeviceSelected on the captured
 * SimNumberBtActivity with all four arguments unchanged, so the position and id are exactly those
 * the adapter reports.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;
import android.widget.AdapterView;

final class SimNumberBtItemClickListener implements AdapterView.OnItemClickListener {
    private final SimNumberBtActivity activity;

    private SimNumberBtItemClickListener(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(SimNumberBtActivity activity) {
        return new SimNumberBtItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onDeviceSelected(parent, view, position, id);
    }
}
