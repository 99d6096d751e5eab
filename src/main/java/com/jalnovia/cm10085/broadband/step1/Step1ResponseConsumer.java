/*
 * Holds a Step1Activity; a casts each response to com.a.a.e_2 and passes it to
 * handleCoverageResult on that activity.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1ResponseConsumer implements com.f.a.a.q {
    private final Step1Activity activity;

    private Step1ResponseConsumer(Step1Activity activity) {
        this.activity = activity;
    }

    public static com.f.a.a.q create(Step1Activity activity) {
        return new Step1ResponseConsumer(activity);
    }

    @Override
    public void a(Object response) {
        // The cast throws ClassCastException for any other response type.
        this.activity.handleCoverageResult((com.a.a.e_2) response);
    }
}
