/*
 * Routes clicks to onFourthClick on the captured SimNumberBtActivity, passing the clicked view;
 * like the other numbered click listeners, it keeps only the activity given to create.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;

final class SimNumberBtFourthClickListener implements View.OnClickListener {
    private final SimNumberBtActivity activity;

    private SimNumberBtFourthClickListener(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SimNumberBtActivity activity) {
        return new SimNumberBtFourthClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onFourthClick(view);
    }
}
