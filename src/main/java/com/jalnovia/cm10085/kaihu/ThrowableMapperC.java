/*
 * Forwards the Throwable given to a_ to v.a and returns the result unchanged. The single instance
 * holds no state.
 */
package com.jalnovia.cm10085.kaihu;

import com.f.a.a.g_2;
import com.f.a.a.v;

final class ThrowableMapperC implements g_2 {
    private static final ThrowableMapperC instance = new ThrowableMapperC();

    private ThrowableMapperC() {
    }

    public static g_2 getInstance() {
        return instance;
    }

    @Override
    public Object a_(final Object throwable) {
        // A value that is not a Throwable fails this cast with ClassCastException.
        return v.a((Throwable) throwable);
    }
}
