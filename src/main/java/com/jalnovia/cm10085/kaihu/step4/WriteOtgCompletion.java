/*
 * Implements x by calling bindWriteTask on the captured SimWriteOtgActivity with the s callback
 * given to create, every time n_ runs.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.s;
import com.f.a.a.x;

final class WriteOtgCompletion implements x {
    private final SimWriteOtgActivity activity;
    private final s callback;

    private WriteOtgCompletion(SimWriteOtgActivity activity, s callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static x create(SimWriteOtgActivity activity, s callback) {
        return new WriteOtgCompletion(activity, callback);
    }

    @Override
    public void n_() {
        activity.bindWriteTask(callback);
    }
}
