/*
 * Implements q by casting each value to String and passing it to onReadSuccess on the captured
 * activity; a null passes the cast and arrives as null.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.q;

final class SimNumberBtMessageConsumer implements q {
    private final SimNumberBtActivity activity;

    private SimNumberBtMessageConsumer(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static q create(SimNumberBtActivity activity) {
        return new SimNumberBtMessageConsumer(activity);
    }

    @Override
    public void a(Object message) {
        activity.onReadSuccess((String) message);
    }
}
