/*
 * Forwards the Throwable delivered to a to KaiHu.onEOrderError, together with the activity
 * captured at creation.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.f.a.a.q;

final class ActivityErrorConsumer2 implements q {
    private final Activity activity;

    private ActivityErrorConsumer2(final Activity activity) {
        this.activity = activity;
    }

    public static q create(final Activity activity) {
        return new ActivityErrorConsumer2(activity);
    }

    @Override
    public void a(final Object t) {
        // Any value that is not a Throwable fails the cast with ClassCastException before KaiHu is
        // called.
        KaiHu.onEOrderError(activity, (Throwable) t);
    }
}
