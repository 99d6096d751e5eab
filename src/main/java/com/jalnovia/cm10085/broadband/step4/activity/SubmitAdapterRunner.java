/*
 * Pairs a SubmitActivity with a PayExpandAdapter. Every n_ call asks that activity to
 * fillPayAdapter with the same adapter instance captured at creation.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitAdapterRunner implements com.f.a.a.x {
    private final PayExpandAdapter adapter;
    private final SubmitActivity act;

    private SubmitAdapterRunner(SubmitActivity act, PayExpandAdapter adapter) {
        this.act = act;
        this.adapter = adapter;
    }

    public static com.f.a.a.x create(final SubmitActivity act, final PayExpandAdapter adapter) {
        return new SubmitAdapterRunner(act, adapter);
    }

    @Override
    public void n_() {
        this.act.fillPayAdapter(this.adapter);
    }
}
