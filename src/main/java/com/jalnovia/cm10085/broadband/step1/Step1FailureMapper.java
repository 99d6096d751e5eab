/*
 * Keeps one shared instance; a_ casts the input to Throwable and returns what com.f.a.a.v.a gives
 * back.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1FailureMapper implements com.f.a.a.g_2 {
    private static final Step1FailureMapper INSTANCE = new Step1FailureMapper();

    private Step1FailureMapper() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object error) {
        // The cast throws ClassCastException if the input is not a Throwable.
        return com.f.a.a.v.a((Throwable) error);
    }
}
