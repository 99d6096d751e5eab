/*
 * Counts down once per second on its own scheduler thread, started in b() and shut down in c(). It
 * calls f() after each step taken while the count was still positive. getCount, which a() also
 * returns, reads the count clamped at zero.
 */
package com.melvera.framework.rx;

import com.f.a.a.s;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CountdownSource extends com.f.a.a.b_2 implements s {

    @Override
    public Object a() {
        return getCount();
    }

    private int count;

    private ScheduledExecutorService scheduler;

    private CountdownSource(int startValue) {
        this.count = startValue;
    }

    public static CountdownSource create(int startValue) {
        return new CountdownSource(startValue);
    }

    public synchronized void reset(int startValue) {
        this.count = startValue;
    }

    @Override
    protected void b() {
        // Each b() call makes a new scheduler, and the first tick runs immediately.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(this::tick, 0, 1, TimeUnit.SECONDS);
    }

    final void tick() {
        synchronized (this) {
            // The decrement happens even when the test fails, so the field keeps going negative
            // after zero and getCount clamps it. Starting at 3, f() runs three times, with counts
            // 2, 1 and 0.
            if (count-- <= 0) {
                return;
            }
        }
        f();
    }

    @Override
    protected void c() {
        scheduler.shutdown();
    }

    public synchronized Integer getCount() {
        return Math.max(count, 0);
    }

}
