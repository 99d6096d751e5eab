/*
 * Keeps a SubmitActivity and an s callback. Every n_ call hands that callback to onSubmitResponse
 * on the activity, so one runner repeats the same call each time it runs.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitCallbackRunner implements com.f.a.a.x {
    private final SubmitActivity act;
    private final com.f.a.a.s callback;

    private SubmitCallbackRunner(SubmitActivity act, com.f.a.a.s callback) {
        this.act = act;
        this.callback = callback;
    }

    public static com.f.a.a.x create(final SubmitActivity act, final com.f.a.a.s callback) {
        return new SubmitCallbackRunner(act, callback);
    }

    @Override
    public void n_() {
        this.act.onSubmitResponse(this.callback);
    }
}
