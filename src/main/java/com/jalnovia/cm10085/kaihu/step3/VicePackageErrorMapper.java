/*
 * Turns an error into whatever v.a builds from it. One shared, stateless instance is returned by
 * getInstance.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.v;
import com.f.a.a.g_2;

final class VicePackageErrorMapper implements g_2 {
    private static final VicePackageErrorMapper INSTANCE = new VicePackageErrorMapper();

    private VicePackageErrorMapper() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object param) {
        // A non-Throwable input throws ClassCastException here. A null input is passed on to v.a.
        final Throwable error = (Throwable) param;
        return v.a(error);
    }
}
