/*
 * Forwards each click to onThirdClick on the SimNumberBtActivity given to create, passing the
 * clicked view; the private constructor leaves create as the only factory.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimNumberBtThirdClickListener implements View.OnClickListener {
    private final SimNumberBtActivity activity;

    private SimNumberBtThirdClickListener(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SimNumberBtActivity activity) {
        return new SimNumberBtThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onThirdClick(view);
    }
}
