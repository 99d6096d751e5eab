/*
 * Captures a Step1Activity and one index. When a receives a response, it casts the response to
 * com.a.a.e_2 and passes it, with that index, to handleMenuAddresses.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1IndexedResponseConsumer implements com.f.a.a.q {
    private final Step1Activity activity;
    private final int index;

    private Step1IndexedResponseConsumer(Step1Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static com.f.a.a.q create(Step1Activity activity, int index) {
        return new Step1IndexedResponseConsumer(activity, index);
    }

    @Override
    public void a(Object response) {
        // The cast throws ClassCastException for any other response type.
        this.activity.handleMenuAddresses(this.index, (com.a.a.e_2) response);
    }
}
