/*
 * Implements x by handing the s callback captured at creation to the activity's subscribeRead when
 * n_ runs; it matches SimNumberBtAction but targets the read call instead of the write call.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.s;
import com.f.a.a.x;

final class SimNumberBtCompletion implements x {
    private final SimNumberBtActivity activity;
    private final s callback;

    private SimNumberBtCompletion(SimNumberBtActivity activity, s callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static x create(SimNumberBtActivity activity, s callback) {
        return new SimNumberBtCompletion(activity, callback);
    }

    @Override
    public void n_() {
        activity.subscribeRead(callback);
    }
}
