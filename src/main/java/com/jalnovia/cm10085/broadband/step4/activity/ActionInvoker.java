/*
 * Holds the one action given to create, and on each n_ call hands that same action to
 * SubmitActivity.storeQBroPassword.
 */
package com.jalnovia.cm10085.broadband.step4.activity;


final class ActionInvoker implements com.f.a.a.x {
    private final com.f.a.a.l action;

    private ActionInvoker(com.f.a.a.l action) {
        this.action = action;
    }

    public static com.f.a.a.x create(final com.f.a.a.l action) {
        return new ActionInvoker(action);
    }

    @Override
    public void n_() {
        SubmitActivity.storeQBroPassword(this.action);
    }
}
