/*
 * Implements x by passing the s callback captured at creation to the activity's subscribeWrite
 * each time n_ runs; create is the only way to build one, because the constructor is private.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.s;
import com.f.a.a.x;

final class SimNumberBtAction implements x {
    private final SimNumberBtActivity activity;
    private final s callback;

    private SimNumberBtAction(SimNumberBtActivity activity, s callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static x create(SimNumberBtActivity activity, s callback) {
        return new SimNumberBtAction(activity, callback);
    }

    @Override
    public void n_() {
        activity.subscribeWrite(callback);
    }
}
