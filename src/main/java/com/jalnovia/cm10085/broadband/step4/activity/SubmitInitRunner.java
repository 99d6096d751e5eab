/*
 * Captures one action at creation. Every n_ call passes it to SubmitActivity.storeTransactorPhone,
 * and the runner holds no state beyond that action.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class SubmitInitRunner implements com.f.a.a.x {
    private final com.f.a.a.l action;

    private SubmitInitRunner(com.f.a.a.l action) {
        this.action = action;
    }

    public static com.f.a.a.x create(final com.f.a.a.l action) {
        return new SubmitInitRunner(action);
    }

    @Override
    public void n_() {
        SubmitActivity.storeTransactorPhone(this.action);
    }
}
