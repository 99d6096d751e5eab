package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.f.a.a.s;
import com.f.a.a.x;

/**
 * Captures activity, callback and task so that KaiHu.bindPriceCallbacks runs only when n_ is
 * invoked, not when this object is created.
 */
final class ActivityTaskAction implements x {
    private final Activity activity;
    private final s callback;
    private final Runnable task;

    private ActivityTaskAction(final Activity activity, final s callback, final Runnable task) {
        this.activity = activity;
        this.callback = callback;
        this.task = task;
    }

    public static x create(final Activity activity, final s callback, final Runnable task) {
        return new ActivityTaskAction(activity, callback, task);
    }

    @Override
    public void n_() {
        KaiHu.bindPriceCallbacks(activity, callback, task);
    }
}
