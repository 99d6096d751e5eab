/*
 * Implements q by casting each value to String and handing it to onReadResult on the captured
 * activity, so only strings or null may reach it without the cast throwing.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.q;

final class SimNumberBtStringConsumer implements q {
    private final SimNumberBtActivity activity;

    private SimNumberBtStringConsumer(SimNumberBtActivity activity) {
        this.activity = activity;
    }

    public static q create(SimNumberBtActivity activity) {
        return new SimNumberBtStringConsumer(activity);
    }

    @Override
    public void a(Object result) {
        activity.onReadResult((String) result);
    }
}
