/*
 * Holds an activity and an intent, so that running it later calls finishWithResult with that same
 * intent.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.content.Intent;

final class ViceTariffIntentRunnable implements Runnable {
    private final SelectViceTariffActivity activity;
    /**
     * Only the reference is stored, so changes made to this intent object before run are seen by
     * finishWithResult.
     */
    private final Intent intent;

    private ViceTariffIntentRunnable(SelectViceTariffActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static Runnable create(SelectViceTariffActivity activity, Intent intent) {
        return new ViceTariffIntentRunnable(activity, intent);
    }

    @Override
    public void run() {
        activity.finishWithResult(intent);
    }
}
