/*
 * Holds an activity and an s listener until n_ runs, then passes the listener to
 * subscribeSelectionData.
 */
package com.jalnovia.cm10085.broadband.step3;

import com.f.a.a.s;
import com.f.a.a.x;

final class ActivityTask implements x {

    private final SelectProductActivity activity;
    private final s listener;

    private ActivityTask(SelectProductActivity activity, s listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Creating the task has no side effect.
     */
    public static x create(SelectProductActivity activity, s listener) {
        return new ActivityTask(activity, listener);
    }

    @Override
    public void n_() {
        // Runs again on every call to n_ with the same listener.
        activity.subscribeSelectionData(listener);
    }
}
