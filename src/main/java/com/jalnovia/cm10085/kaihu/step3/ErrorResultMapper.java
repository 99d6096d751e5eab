package com.jalnovia.cm10085.kaihu.step3;

import com.f.a.a.CallbackResult;
import com.f.a.a.Function;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class ErrorResultMapper implements Function {
    private static final ErrorResultMapper INSTANCE = new ErrorResultMapper();

    private ErrorResultMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object param) {
        // Non-Throwable input throws ClassCastException here.
        final Throwable throwable = (Throwable) param;
        return CallbackResult.error(throwable);
    }
}
