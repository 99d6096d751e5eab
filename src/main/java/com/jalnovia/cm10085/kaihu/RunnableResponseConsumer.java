/*
 * Adapts q to KaiHu.loadPrices. The value given to a is cast to e_2 and passed along with the
 * Runnable captured at creation.
 */
package com.jalnovia.cm10085.kaihu;

import com.a.a.e_2;
import com.f.a.a.q;

final class RunnableResponseConsumer implements q {
    private final Runnable task;

    private RunnableResponseConsumer(final Runnable task) {
        this.task = task;
    }

    public static q create(final Runnable task) {
        return new RunnableResponseConsumer(task);
    }

    @Override
    public void a(final Object t) {
        // A value of another type fails this cast with ClassCastException before loadPrices runs.
        KaiHu.loadPrices(task, (e_2) t);
    }
}
