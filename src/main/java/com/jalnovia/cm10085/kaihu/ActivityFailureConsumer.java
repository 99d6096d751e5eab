/*
 * Forwards the Throwable delivered to a to KaiHu.onUploadError, together with the activity
 * captured when create ran.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;

import com.f.a.a.q;

final class ActivityFailureConsumer implements q {
    private final Activity activity;

    private ActivityFailureConsumer(final Activity activity) {
        this.activity = activity;
    }

    public static q create(final Activity activity) {
        return new ActivityFailureConsumer(activity);
    }

    @Override
    public void a(final Object t) {
        // A value of any other type fails the cast with ClassCastException before onUploadError is
        // invoked.
        KaiHu.onUploadError(activity, (Throwable) t);
    }
}
