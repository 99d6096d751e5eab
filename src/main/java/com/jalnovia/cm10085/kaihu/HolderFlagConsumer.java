/*
 * Adapts q to KaiHu.notifyOpenSuccess. The value given to a is cast to Boolean and passed on with
 * the ResultCallback captured by create.
 */
package com.jalnovia.cm10085.kaihu;

import com.f.a.a.q;

final class HolderFlagConsumer implements q {
    private final KaiHu.ResultCallback target;

    private HolderFlagConsumer(final KaiHu.ResultCallback target) {
        this.target = target;
    }

    public static q create(final KaiHu.ResultCallback target) {
        return new HolderFlagConsumer(target);
    }

    @Override
    public void a(final Object t) {
        // A non-Boolean value throws ClassCastException here, while null passes the cast.
        KaiHu.notifyOpenSuccess(target, (Boolean) t);
    }
}
