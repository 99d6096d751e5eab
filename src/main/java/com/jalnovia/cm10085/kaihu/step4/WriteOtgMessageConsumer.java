/*
 * Implements q by casting each value to String and passing it to showWriteError on the captured
 * SimWriteOtgActivity; a value that is not a string makes the cast throw.
 */
package com.jalnovia.cm10085.kaihu.step4;

import com.f.a.a.q;

final class WriteOtgMessageConsumer implements q {
    private final SimWriteOtgActivity activity;

    private WriteOtgMessageConsumer(SimWriteOtgActivity activity) {
        this.activity = activity;
    }

    public static q create(SimWriteOtgActivity activity) {
        return new WriteOtgMessageConsumer(activity);
    }

    @Override
    public void a(Object message) {
        activity.showWriteError((String) message);
    }
}
