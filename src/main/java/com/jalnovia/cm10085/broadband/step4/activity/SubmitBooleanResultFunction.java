/*
 * Single shared, stateless function. Its a_ casts the input to Boolean and returns whatever
 * SubmitActivity.falseFlowForFlag gives. Input that is not a Boolean throws ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitBooleanResultFunction implements com.f.a.a.g_2 {
    private static final SubmitBooleanResultFunction INSTANCE = new SubmitBooleanResultFunction();

    private SubmitBooleanResultFunction() {
    }

    public static com.f.a.a.g_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a_(Object obj) {
        return SubmitActivity.falseFlowForFlag((Boolean) obj);
    }
}
