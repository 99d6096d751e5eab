/*
 * Forwards each value given to a, cast to Throwable, to disableSubmitButton on the captured
 * SubmitActivity. An argument that is not a Throwable throws ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitErrorConsumer implements com.f.a.a.q {
    private final SubmitActivity act;

    private SubmitErrorConsumer(SubmitActivity act) {
        this.act = act;
    }

    public static com.f.a.a.q create(final SubmitActivity act) {
        return new SubmitErrorConsumer(act);
    }

    @Override
    public void a(Object obj) {
        this.act.disableSubmitButton((Throwable) obj);
    }
}
