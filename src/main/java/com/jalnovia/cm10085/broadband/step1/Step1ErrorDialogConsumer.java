/*
 * Keeps one shared, stateless instance whose a method casts the argument to Throwable and forwards
 * it to Step1Activity.showErrorDialog.
 */
package com.jalnovia.cm10085.broadband.step1;

final class Step1ErrorDialogConsumer implements com.f.a.a.q {
    private static final Step1ErrorDialogConsumer INSTANCE = new Step1ErrorDialogConsumer();

    private Step1ErrorDialogConsumer() {
    }

    public static com.f.a.a.q getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object error) {
        // The cast throws ClassCastException if the argument is not a Throwable.
        Step1Activity.showErrorDialog((Throwable) error);
    }
}
