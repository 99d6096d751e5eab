/*
 * Forwards the Throwable delivered to a to KaiHu.onPriceError, together with the activity captured
 * by create.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.f.a.a.q;

final class ActivityErrorConsumerB implements q {
    private final Activity activity;

    private ActivityErrorConsumerB(final Activity activity) {
        this.activity = activity;
    }

    public static q create(final Activity activity) {
        return new ActivityErrorConsumerB(activity);
    }

    @Override
    public void a(final Object t) {
        // A value that is not a Throwable fails this cast with ClassCastException, so KaiHu is
        // never called.
        KaiHu.onPriceError(activity, (Throwable) t);
    }
}
