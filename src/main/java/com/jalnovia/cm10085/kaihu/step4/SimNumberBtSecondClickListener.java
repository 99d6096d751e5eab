/*
 * Forwards each click to onSecondClick on the SimNumberBtActivity given to create, together with
 * the clicked view; it stores nothing else.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimNumberBtSecondClickListener implements View.OnClickListener {
    private final SimNumberBtActivity activity;

    private SimNumberBtSecondClickListener(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SimNumberBtActivity activity) {
        return new SimNumberBtSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSecondClick(view);
    }
}
