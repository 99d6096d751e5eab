/*
 * Keeps one shared instance whose a method casts its argument to Throwable and passes it to
 * Step1Activity.showError.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1ErrorConsumer implements com.f.a.a.q {
    private static final Step1ErrorConsumer INSTANCE = new Step1ErrorConsumer();

    private Step1ErrorConsumer() {
    }

    public static com.f.a.a.q getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object error) {
        // The cast throws ClassCastException if the argument is not a Throwable.
        Step1Activity.showError((Throwable) error);
    }
}
