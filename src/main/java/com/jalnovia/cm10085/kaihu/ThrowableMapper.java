/*
 * Passes the Throwable given to a_ to v.a and returns its result unchanged. One instance with no
 * state is shared.
 */
package com.jalnovia.cm10085.kaihu;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class ThrowableMapper implements g_2 {
    private static final ThrowableMapper instance = new ThrowableMapper();

    private ThrowableMapper() {
    }

    public static g_2 getInstance() {
        return instance;
    }

    @Override
    public Object a_(final Object throwable) {
        // Input that is not a Throwable throws ClassCastException before v.a is called.
        return v.a((Throwable) throwable);
    }
}
