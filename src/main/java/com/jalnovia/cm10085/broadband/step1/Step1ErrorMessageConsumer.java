/*
 * Keeps one shared instance; when a is called, it casts the argument to Throwable and passes it to
 * Step1Activity.showErrorMessage.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1ErrorMessageConsumer implements com.f.a.a.q {
    private static final Step1ErrorMessageConsumer INSTANCE = new Step1ErrorMessageConsumer();

    private Step1ErrorMessageConsumer() {
    }

    public static com.f.a.a.q getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object error) {
        // The cast throws ClassCastException if the argument is not a Throwable.
        Step1Activity.showErrorMessage((Throwable) error);
    }
}
