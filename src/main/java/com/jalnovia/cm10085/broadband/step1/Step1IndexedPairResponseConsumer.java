/*
 * Captures a Step1Activity and two indices when created. When a later receives a response, it
 * casts the response to com.a.a.e_2 and passes it, together with both stored indices, to
 * handleStandardAddresses.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1IndexedPairResponseConsumer implements com.f.a.a.q {
    private final Step1Activity activity;
    /**
     * Both indices are passed back unchanged and in the order given to create; nothing here checks
     * their range.
     */
    private final int firstIndex;
    private final int secondIndex;

    private Step1IndexedPairResponseConsumer(Step1Activity activity, int firstIndex, int secondIndex) {
        this.activity = activity;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public static com.f.a.a.q create(Step1Activity activity, int firstIndex, int secondIndex) {
        return new Step1IndexedPairResponseConsumer(activity, firstIndex, secondIndex);
    }

    @Override
    public void a(Object response) {
        this.activity.handleStandardAddresses(this.firstIndex, this.secondIndex, (com.a.a.e_2) response);
    }
}
