package com.f.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvera.framework.rx.Cancellable;
import com.melvera.framework.rx.RxUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the Agera replacement the way the app does: RxUtils.fromValue / fromCancellableValue, a
 * supplier of v, orEnd, thenTransform/thenGetFrom, compile, then an updatable that reads a().
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryChainTest {

    @Test
    public void fromValueRunsOnTheExecutorAndNotifiesOnTheMainLooper() {
        s repository = ((u.c_2) RxUtils.fromValue(v.b())
                .d(() -> v.b("42"))
                .f(error -> v.a(error)))
                .e(text -> v.b(Integer.valueOf((String) text)))
                .c();
        List<Object> seen = new ArrayList<>();
        repository.a(() -> seen.add(repository.a()));
        awaitUpdates(seen);
        assertEquals(1, seen.size());
        assertEquals(v.b(42), seen.get(0));
        assertEquals(42, ((v) repository.a()).e());
    }

    @Test
    public void aFailedSupplierEndsTheFlowThroughOrEnd() {
        IOException failure = new IOException("offline");
        s repository = ((u.c_2) RxUtils.fromValue(v.b())
                .d(() -> v.a(failure))
                .f(error -> v.a(error)))
                .e(text -> v.b("never"))
                .c();
        List<Throwable> errors = new ArrayList<>();
        repository.a(() -> ((v) repository.a()).a(value -> errors.add(null)).b(error -> errors.add((Throwable) error)));
        awaitUpdates(errors);
        assertEquals(1, errors.size());
        assertEquals(failure, errors.get(0));
    }

    @Test
    public void aCancelledFlagSkipsTheFlow() {
        Flag flag = new Flag();
        List<Object> seen = new ArrayList<>();
        s repository = RxUtils.fromCancellableValue(v.b(), flag)
                .f(() -> v.b("written")).c(u.CANCEL_FLOW).c();
        x updatable = () -> seen.add(repository.a());
        repository.a(updatable);
        awaitUpdates(seen);
        assertEquals(v.b("written"), seen.get(0));
        repository.b(updatable);
        shadowOf(Looper.getMainLooper()).idle();

        flag.cancel();
        seen.clear();
        s cancelled = RxUtils.fromCancellableValue(v.b(), flag)
                .f(() -> v.b("written")).c(u.CANCEL_FLOW).c();
        cancelled.a(() -> seen.add(cancelled.a()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.isEmpty());
        assertFalse(((v) cancelled.a()).d());
    }

    private static void awaitUpdates(List<?> seen) {
        for (int i = 0; i < 200 && seen.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's CancelableFlag in small: v.b(false) until cancel(), then a failure. */
    private static final class Flag extends b_2 implements Cancellable {
        private boolean cancelled;

        @Override
        public synchronized v<Boolean> a() {
            return cancelled ? v.a(new IllegalStateException("cancelled")) : v.b(false);
        }

        @Override
        public void cancel() {
            synchronized (this) {
                cancelled = true;
            }
            f();
        }
    }
}
