/*
 * Forwards the Throwable delivered to a to KaiHu.showCheckError, together with the activity
 * captured by create.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.f.a.a.q;

final class ActivityErrorConsumerC implements q {
    private final Activity activity;

    private ActivityErrorConsumerC(final Activity activity) {
        this.activity = activity;
    }

    public static q create(final Activity activity) {
        return new ActivityErrorConsumerC(activity);
    }

    @Override
    public void a(final Object t) {
        // Casting happens before the call, so a non-Throwable value throws ClassCastException and
        // KaiHu is not reached.
        KaiHu.showCheckError(activity, (Throwable) t);
    }
}
