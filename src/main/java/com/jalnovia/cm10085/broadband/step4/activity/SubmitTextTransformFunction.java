/*
 * Shared, stateless function. a_ casts the input to CharSequence and returns
 * SubmitActivity.falseFlowForInput of it. Input of any other type throws ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitTextTransformFunction implements com.f.a.a.g_2 {
    private static final SubmitTextTransformFunction INSTANCE = new SubmitTextTransformFunction();

    private SubmitTextTransformFunction() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object obj) {
        return SubmitActivity.falseFlowForInput((CharSequence) obj);
    }
}
