/*
 * Implements q by casting each value to Throwable and passing it to onWriteError; it is the
 * write-side counterpart of SimNumberBtErrorConsumer, which calls onReadError.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.q;

final class SimNumberBtThrowableConsumer implements q {
    private final SimNumberBtActivity activity;

    private SimNumberBtThrowableConsumer(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static q create(SimNumberBtActivity activity) {
        return new SimNumberBtThrowableConsumer(activity);
    }

    @Override
    public void a(Object throwable) {
        activity.onWriteError((Throwable) throwable);
    }
}
