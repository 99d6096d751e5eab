/*
 * Stateless shared converter that casts its input to Throwable, throwing ClassCastException
 * otherwise, and returns what v.a produces from it.
 */
package com.jalnovia.cm10085;

final class ErrorConverter implements com.f.a.a.g_2 {

    private static final ErrorConverter INSTANCE = new ErrorConverter();

    private ErrorConverter() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object value) {
        return com.f.a.a.v.a((Throwable) value);
    }
}
