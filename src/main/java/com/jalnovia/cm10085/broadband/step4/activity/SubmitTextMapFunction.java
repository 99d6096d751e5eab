/*
 * Shared, stateless function. a_ casts the input to CharSequence and returns
 * SubmitActivity.falseFlowForField of it. Other types throw ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitTextMapFunction implements com.f.a.a.g_2 {
    private static final SubmitTextMapFunction INSTANCE = new SubmitTextMapFunction();

    private SubmitTextMapFunction() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object obj) {
        return SubmitActivity.falseFlowForField((CharSequence) obj);
    }
}
