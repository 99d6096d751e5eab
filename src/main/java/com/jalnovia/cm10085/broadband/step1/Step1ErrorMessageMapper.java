/*
 * Keeps one shared, stateless instance whose a_ casts its input to Throwable and returns the
 * result of com.f.a.a.v.a for it.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1ErrorMessageMapper implements com.f.a.a.g_2 {
    private static final Step1ErrorMessageMapper INSTANCE = new Step1ErrorMessageMapper();

    private Step1ErrorMessageMapper() {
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
