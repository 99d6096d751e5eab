/*
 * Implements q by casting each value passed to a into Throwable and handing it to onReadError; a
 * value of any other type makes the cast throw.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.q;

final class SimNumberBtErrorConsumer implements q {
    private final SimNumberBtActivity activity;

    private SimNumberBtErrorConsumer(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static q create(SimNumberBtActivity activity) {
        return new SimNumberBtErrorConsumer(activity);
    }

    @Override
    public void a(Object error) {
        activity.onReadError((Throwable) error);
    }
}
