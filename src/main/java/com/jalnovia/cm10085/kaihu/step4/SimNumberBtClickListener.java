/*
 * Forwards every click it receives to onBackToPrepare on the captured SimNumberBtActivity, passing
 * the clicked view; instances come only from create because the constructor is private.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimNumberBtClickListener implements View.OnClickListener {
    private final SimNumberBtActivity activity;

    private SimNumberBtClickListener(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SimNumberBtActivity activity) {
        return new SimNumberBtClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackToPrepare(view);
    }
}
