// Stands in for Agera's BaseObservable (com.google.android.agera.BaseObservable), under its
// obfuscated name: a(x)/b(x) add and remove updatables, b()/c() are the activation hooks
// (observableActivated/observableDeactivated), f() is dispatchUpdate(). Updates are delivered on
// the Android main Looper, coalesced until they have run.
package com.f.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 implements Observable {

    private final Object token = new Object();
    private final List<x> updatables = new ArrayList<>();
    /**
     * Agera's BaseObservable dispatches each update on the Looper of the thread that added that
     * updatable. This stub uses the main Looper for every updatable and for activation.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sendUpdate = this::sendUpdate;
    private final Runnable deactivate = this::deactivate;
    private boolean updatePending;
    private boolean deactivationPending;
    private boolean active;

    /**
     * Agera's constructor throws when the current thread has no Looper. Adding or removing
     * updatables there also needs a Looper thread. This stub checks neither.
     */
    protected b_2() {
    }

    @Override
    public final void a(x updatable) {
        o.a(updatable);
        boolean activateNow = false;
        synchronized (token) {
            if (updatables.contains(updatable)) {
                throw new IllegalStateException("Updatable already added, cannot add.");
            }
            updatables.add(updatable);
            if (updatables.size() == 1) {
                if (deactivationPending) {
                    deactivationPending = false;
                    handler.removeCallbacks(deactivate);
                } else if (Looper.myLooper() == handler.getLooper()) {
                    activateNow = true;
                } else {
                    handler.post(this::activate);
                }
            }
        }
        if (activateNow) {
            activate();
        }
    }

    @Override
    public final void b(x updatable) {
        o.a(updatable);
        synchronized (token) {
            if (!updatables.remove(updatable)) {
                throw new IllegalStateException("Updatable not added, cannot remove.");
            }
            if (updatables.isEmpty() && !deactivationPending) {
                deactivationPending = true;
                handler.post(deactivate);
            }
        }
    }

    /** dispatchUpdate() */
    protected final void f() {
        synchronized (token) {
            if (updatePending || updatables.isEmpty()) {
                return;
            }
            updatePending = true;
        }
        handler.post(sendUpdate);
    }

    /** observableActivated() */
    protected void b() {
    }

    /** observableDeactivated() */
    protected void c() {
    }

    private void activate() {
        synchronized (token) {
            if (active || updatables.isEmpty()) {
                return;
            }
            active = true;
        }
        b();
    }

    private void deactivate() {
        synchronized (token) {
            deactivationPending = false;
            if (!active || !updatables.isEmpty()) {
                return;
            }
            active = false;
        }
        c();
    }

    private void sendUpdate() {
        x[] snapshot;
        synchronized (token) {
            updatePending = false;
            snapshot = updatables.toArray(new x[0]);
        }
        for (x updatable : snapshot) {
            boolean stillAdded;
            synchronized (token) {
                stillAdded = updatables.contains(updatable);
            }
            if (stillAdded) {
                updatable.n_();
            }
        }
    }
}
