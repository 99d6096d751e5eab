/*
 * Shared, stateless function. a_ casts the input to CharSequence and returns
 * SubmitActivity.toValidFlow of it. Other types throw ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitTextFormatFunction implements com.f.a.a.g_2 {
    private static final SubmitTextFormatFunction INSTANCE = new SubmitTextFormatFunction();

    private SubmitTextFormatFunction() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object obj) {
        return SubmitActivity.toValidFlow((CharSequence) obj);
    }
}
