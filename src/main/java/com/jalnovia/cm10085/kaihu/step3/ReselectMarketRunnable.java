/*
 * Packages a deferred call to the given activity's returnSelectedMarket, made each time run is
 * invoked. Instances are built only through the static factory.
 */
package com.jalnovia.cm10085.kaihu.step3;

final class ReselectMarketRunnable implements Runnable {
    private final ReselectMarketActivity activity;

    private ReselectMarketRunnable(ReselectMarketActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ReselectMarketActivity activity) {
        return new ReselectMarketRunnable(activity);
    }

    @Override
    public void run() {
        activity.returnSelectedMarket();
    }
}
