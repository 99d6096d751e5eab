/*
 * Builds sources on the shared AppUtils pool: a value chain, a value chain tied to a Cancellable,
 * and a broadcast source. The broadcast source registers a BroadcastReceiver in a(y) and
 * unregisters it in b(y), storing each received intent for a() to return.
 */
package com.melvera.framework.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.melvera.framework.AppUtils;
import com.f.a.a.n;
import com.f.a.a.o;
import com.f.a.a.r;
import com.f.a.a.s;
import com.f.a.a.u;
import com.f.a.a.x;
import com.f.a.a.y;

import java.util.concurrent.Executor;

public class RxUtils {

    public static Executor getExecutor() {
        return AppUtils.getExecutor();
    }

    public static <T> u.c_2<T, T, ?> fromValue(T value) {
        // Both chains end by passing the pool from getExecutor to b.
        return r.a(value)
                .b()
                .d()
                .b(getExecutor());
    }

    //带取消的值
    public static <T> u.c_2<T, T, ?> fromCancellableValue(T value,
                                                          Cancellable cancellable) {
        return ((u.c_2) r.a(value)
                .b(cancellable)
                .d()
                .d(cancellable)
                .e())
                .d(o -> identity(value, (Boolean) o))
                .b(getExecutor());
    }

    static <T> T identity(T t, Boolean ignoreIt) {
        return t;
    }

    public static s<Intent> fromBroadcast(Context context, @NonNull String... actions) {
        return new BroadcastSource(context, actions);
    }

    private static final class BroadcastSource extends BroadcastReceiver
            implements com.f.a.a.a_2, s {

        private final Context context;
        private final y subscriber;
        private final IntentFilter filter;

        /**
         * Latest intent received, null until the first broadcast; a() returns it.
         */
        private Intent lastIntent;

        @Override
        public Object a() {
            return getIntent();
        }

        public Intent getIntent() {
            return lastIntent;
        }

        BroadcastSource(@NonNull Context context, @NonNull String[] actions) {
            // The given context is kept as is and used both to register and to unregister, so both
            // calls go through the same object.
            this.context = o.a(context);
            subscriber = n.a(this);
            filter = new IntentFilter();
            // An empty actions array leaves the filter with no actions.
            for (String action : actions) {
                filter.addAction(action);
            }
        }

        @Override
        public void a(y provides) {
            context.registerReceiver(this, filter);
        }

        @Override
        public void b(y provides) {
            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is stored first so it is in place when subscriber.n_() runs.
            lastIntent = intent;
            subscriber.n_();
        }

        @Override
        public void a(@NonNull x observer) {
            subscriber.a(observer);
        }

        @Override
        public void b(@NonNull x observer) {
            subscriber.b(observer);
        }
    }

}
