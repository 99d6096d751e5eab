/*
 * Turns an error into whatever v.a builds from it. One shared, stateless instance serves every
 * caller.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.v;
import com.f.a.a.g_2;

final class ErrorResultMapper implements g_2 {
    private static final ErrorResultMapper INSTANCE = new ErrorResultMapper();

    private ErrorResultMapper() {
    }

    public static g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object param) {
        // A non-Throwable argument makes this cast throw ClassCastException. A null argument
        // passes the cast and is handed to v.a.
        final Throwable throwable = (Throwable) param;
        return v.a(throwable);
    }
}
