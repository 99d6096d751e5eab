/*
 * Adapts q to KaiHu.onEOrderSuccess. The value given to a is cast to e_2 and passed on with the
 * flag and activity captured by create.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.a.a.e_2;
import com.f.a.a.q;

final class ActivityResponseConsumer implements q {
    private final boolean flag;
    private final Activity activity;

    private ActivityResponseConsumer(final boolean flag, final Activity activity) {
        this.flag = flag;
        this.activity = activity;
    }

    public static q create(final boolean flag, final Activity activity) {
        return new ActivityResponseConsumer(flag, activity);
    }

    @Override
    public void a(final Object t) {
        // A value that is not an e_2 throws ClassCastException here, before onEOrderSuccess runs.
        KaiHu.onEOrderSuccess(flag, activity, (e_2) t);
    }
}
