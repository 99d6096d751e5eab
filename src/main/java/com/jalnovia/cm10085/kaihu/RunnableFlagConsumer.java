/*
 * Adapts q to KaiHu.runOnSuccess. The value given to a is cast to Boolean and passed with the task
 * captured by create.
 */
package com.jalnovia.cm10085.kaihu;

import com.f.a.a.q;

final class RunnableFlagConsumer implements q {
    private final Runnable task;

    private RunnableFlagConsumer(final Runnable task) {
        this.task = task;
    }

    public static q create(final Runnable task) {
        return new RunnableFlagConsumer(task);
    }

    @Override
    public void a(final Object t) {
        // A non-Boolean value throws ClassCastException, so runOnSuccess is not called.
        KaiHu.runOnSuccess(task, (Boolean) t);
    }
}
