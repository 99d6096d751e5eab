/*
 * One shared, stateless predicate. a casts its argument to CharSequence and answers with
 * SubmitActivity.hasContent of it.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitTextPredicate implements com.f.a.a.p {
    private static final SubmitTextPredicate INSTANCE = new SubmitTextPredicate();

    private SubmitTextPredicate() {
    }

    public static com.f.a.a.p getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object obj) {
        return SubmitActivity.hasContent((CharSequence) obj);
    }
}
