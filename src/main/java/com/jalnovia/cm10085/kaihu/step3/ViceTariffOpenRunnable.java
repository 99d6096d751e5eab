/*
 * Defers a call to the given activity's startInfoConfirm until run is invoked. Each run makes the
 * call again.
 */
package com.jalnovia.cm10085.kaihu.step3;

final class ViceTariffOpenRunnable implements Runnable {
    private final ViceTariffActivity activity;

    private ViceTariffOpenRunnable(ViceTariffActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ViceTariffActivity activity) {
        return new ViceTariffOpenRunnable(activity);
    }

    @Override
    public void run() {
        activity.startInfoConfirm();
    }
}
