/*
 * Stateless predicate shared through one instance. a casts its argument to Boolean and returns
 * SubmitActivity.isTrue of it. An argument that is not a Boolean throws ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitBooleanPredicate implements com.f.a.a.p {
    private static final SubmitBooleanPredicate INSTANCE = new SubmitBooleanPredicate();

    private SubmitBooleanPredicate() {
    }

    public static com.f.a.a.p getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean a(Object obj) {
        return SubmitActivity.isTrue((Boolean) obj);
    }
}
