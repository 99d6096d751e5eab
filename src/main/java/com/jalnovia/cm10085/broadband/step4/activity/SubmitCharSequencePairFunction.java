/*
 * One shared, stateless two-argument function. a casts both inputs to CharSequence and returns
 * SubmitActivity.equalsText of them, keeping their order.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitCharSequencePairFunction implements com.f.a.a.j {
    private static final SubmitCharSequencePairFunction INSTANCE = new SubmitCharSequencePairFunction();

    private SubmitCharSequencePairFunction() {
    }

    public static com.f.a.a.j getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj, Object obj2) {
        return SubmitActivity.equalsText((CharSequence) obj, (CharSequence) obj2);
    }
}
