/*
 * One-way cancel flag. Before cancel its value is v.b(false); after cancel it is v.a with an
 * OperationCanceledException. Both states are read under the same lock.
 */
package com.melvera.framework.rx;

import com.f.a.a.v;

public class CancelableFlag extends com.f.a.a.b_2 implements Cancellable {

    @Override
    public v<Boolean> a() {
        return getResult();
    }

    public static Cancellable create() {
        return new CancelableFlag();
    }

    private boolean cancelled;

    private CancelableFlag() {
    }

    public synchronized v<Boolean> getResult() {
        return cancelled ? v.a(new android.support.v4.os.OperationCanceledException()) :
                v.b(false);
    }

    @Override
    public synchronized void cancel() {
        // Only the first cancel calls f(); later calls do nothing.
        if (!cancelled) {
            cancelled = true;
            f();
        }
    }

}
