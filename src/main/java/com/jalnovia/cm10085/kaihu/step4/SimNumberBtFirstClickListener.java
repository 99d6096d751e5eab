/*
 * Sends each click on the view it is set on to onFirstClick on the captured SimNumberBtActivity,
 * with that view; the private constructor leaves create as the only factory.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimNumberBtFirstClickListener implements View.OnClickListener {
    private final SimNumberBtActivity activity;

    private SimNumberBtFirstClickListener(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SimNumberBtActivity activity) {
        return new SimNumberBtFirstClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onFirstClick(view);
    }
}
