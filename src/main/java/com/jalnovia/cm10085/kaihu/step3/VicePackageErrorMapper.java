package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.CallbackResult;
import com.f.a.a.Function;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class VicePackageErrorMapper implements Function {
    private static final VicePackageErrorMapper INSTANCE = new VicePackageErrorMapper();

    private VicePackageErrorMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object param) {
        // Non-Throwable input throws ClassCastException here.
        final Throwable error = (Throwable) param;
        return CallbackResult.error(error);
    }
}
