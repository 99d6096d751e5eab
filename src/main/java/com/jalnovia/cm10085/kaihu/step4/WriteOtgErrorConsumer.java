/*
 * Implements q by casting each value to Throwable and giving it to onWriteFailed on the captured
 * SimWriteOtgActivity; a value of any other type makes the cast throw.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.q;

final class WriteOtgErrorConsumer implements q {
    private final SimWriteOtgActivity activity;

    private WriteOtgErrorConsumer(SimWriteOtgActivity activity) {
        this.activity = activity;
    }

    public static q create(SimWriteOtgActivity activity) {
        return new WriteOtgErrorConsumer(activity);
    }

    @Override
    public void a(Object error) {
        activity.onWriteFailed((Throwable) error);
    }
}
