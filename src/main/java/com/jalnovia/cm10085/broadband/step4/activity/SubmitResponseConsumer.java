/*
 * Each value given to a is cast to e_2 and handed to navigateToSuccess on the captured
 * SubmitActivity. Values of any other type throw ClassCastException.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitResponseConsumer implements com.f.a.a.q {
    private final SubmitActivity act;

    private SubmitResponseConsumer(SubmitActivity act) {
        this.act = act;
    }

    public static com.f.a.a.q create(final SubmitActivity act) {
        return new SubmitResponseConsumer(act);
    }

    @Override
    public void a(Object obj) {
        this.act.navigateToSuccess((com.a.a.e_2) obj);
    }
}
