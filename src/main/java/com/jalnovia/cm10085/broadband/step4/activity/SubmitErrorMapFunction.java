/*
 * Shared, stateless function that casts its input to Throwable and returns com.f.a.a.v.a applied
 * to it.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitErrorMapFunction implements com.f.a.a.g_2 {
    private static final SubmitErrorMapFunction INSTANCE = new SubmitErrorMapFunction();

    private SubmitErrorMapFunction() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object obj) {
        return com.f.a.a.v.a((Throwable) obj);
    }
}
