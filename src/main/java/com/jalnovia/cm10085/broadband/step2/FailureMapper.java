/*
 * One shared instance that works like ErrorMapper: a_ casts its argument to Throwable and returns
 * com.f.a.a.v.a applied to it.
 */
package com.jalnovia.cm10085.broadband.step2;


final class FailureMapper implements com.f.a.a.g_2 {
    private static final FailureMapper instance = new FailureMapper();

    private FailureMapper() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return instance;
    }

    @Override
    public Object a_(Object obj) {
        return com.f.a.a.v.a((Throwable) obj);
    }
}
