/*
 * Keeps one shared instance whose a method casts the argument to Throwable and hands it to
 * Step1Activity.showErrorToast.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1ErrorToastConsumer implements com.f.a.a.q {
    private static final Step1ErrorToastConsumer INSTANCE = new Step1ErrorToastConsumer();

    private Step1ErrorToastConsumer() {
    }

    public static com.f.a.a.q getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object error) {
        // The cast throws ClassCastException if the argument is not a Throwable.
        Step1Activity.showErrorToast((Throwable) error);
    }
}
