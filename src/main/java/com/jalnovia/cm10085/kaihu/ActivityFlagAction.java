/*
 * Defers KaiHu.bindEOrderCallbacks until n_ is invoked, passing the flag, activity and callback as
 * create captured them. Nothing runs at construction.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.f.a.a.s;
import com.f.a.a.x;

final class ActivityFlagAction implements x {
    private final boolean flag;
    private final Activity activity;
    private final s callback;

    private ActivityFlagAction(final boolean flag, final Activity activity, final s callback) {
        this.flag = flag;
        this.activity = activity;
        this.callback = callback;
    }

    public static x create(final boolean flag, final Activity activity, final s callback) {
        return new ActivityFlagAction(flag, activity, callback);
    }

    @Override
    public void n_() {
        // The flag is fixed when create runs, so each flag value needs its own instance.
        KaiHu.bindEOrderCallbacks(flag, activity, callback);
    }
}
