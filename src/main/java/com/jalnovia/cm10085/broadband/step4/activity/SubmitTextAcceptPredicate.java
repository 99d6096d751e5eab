/*
 * One shared, stateless predicate. a casts its argument to CharSequence and answers with
 * SubmitActivity.hasEntry of it. Other types throw ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitTextAcceptPredicate implements com.f.a.a.p {
    private static final SubmitTextAcceptPredicate INSTANCE = new SubmitTextAcceptPredicate();

    private SubmitTextAcceptPredicate() {
    }

    public static com.f.a.a.p getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object obj) {
        return SubmitActivity.hasEntry((CharSequence) obj);
    }
}
