package com.jalnovia.cm10085.broadband.step4.activity;


/**
 * Captures one action at creation, and every n_ call passes it to storeContactName.
 */
final class SubmitActionRunner implements com.f.a.a.x {
    private final com.f.a.a.l action;

    private SubmitActionRunner(com.f.a.a.l action) {
        this.action = action;
    }

    public static com.f.a.a.x create(final com.f.a.a.l action) {
        return new SubmitActionRunner(action);
    }

    @Override
    public void n_() {
        SubmitActivity.storeContactName(this.action);
    }
}
