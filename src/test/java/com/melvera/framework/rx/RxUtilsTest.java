package com.melvera.framework.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.f.a.a.s;
import com.f.a.a.u;
import com.f.a.a.v;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The card readers' chain (WriteCardOtgActivity.readSn): fromCancellableValue, the read on the
 * shared executor, CANCEL_FLOW; onDestroy's cancel() stops it. fromValue: see HttpLayerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    @Test
    public void aCancellableReadRunsOffTheMainThreadUntilCancelled() throws Exception {
        Cancellable subscription = CancelableFlag.create();
        List<Thread> readers = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        s call = read(subscription, readers);
        call.a(() -> seen.add(call.a()));
        for (int i = 0; i < 500 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(v.b("898600"), seen.get(0));
        assertNotSame(Looper.getMainLooper().getThread(), readers.get(0));

        subscription.cancel();
        s cancelled = read(subscription, readers);
        cancelled.a(() -> seen.add(cancelled.a()));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, readers.size());
        assertFalse(((v) cancelled.a()).d());
    }

    private static s read(Cancellable subscription, List<Thread> readers) {
        return RxUtils.fromCancellableValue(v.b(), subscription)
                .f(() -> {
                    readers.add(Thread.currentThread());
                    return v.b("898600");
                })
                .c(u.CANCEL_FLOW)
                .c();
    }
}
