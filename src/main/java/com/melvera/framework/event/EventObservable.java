/*
 * Links one EventBus registration to the object returned by n.a(this). a(y) registers this
 * receiver for its classes, and b(y) removes every pair for it. Each matching event is stored in
 * the event field before subscription.n_() is called, so a() and getEvent() return the latest
 * event. Observer calls a(x) and b(x) are forwarded to the subscription.
 */
package com.melvera.framework.event;

import android.support.annotation.NonNull;

import com.f.a.a.n;
import com.f.a.a.s;
import com.f.a.a.x;
import com.f.a.a.y;

class EventObservable extends EventReceiverBase
        implements com.f.a.a.a_2, s {

    @Override
    public Object a() {
        return getEvent();
    }

    private final Class[] classes;

    private final y subscription;

    private Event event;

    EventObservable(@NonNull Class[] classes) {
        this.subscription = n.a(this);
        this.classes = classes;
    }

    @Override
    public void a(y provides) {
        EventBus.register(this, classes);
    }

    @Override
    public void b(y provides) {
        EventBus.unregister(this);
    }

    @Override
    public void onEvent(Event event) {
        this.event = event;
        subscription.n_();
    }

    @Override
    public void a(@NonNull x observer) {
        subscription.a(observer);
    }

    @Override
    public void b(@NonNull x observer) {
        subscription.b(observer);
    }

    public Event getEvent() {
        return event;
    }

}
