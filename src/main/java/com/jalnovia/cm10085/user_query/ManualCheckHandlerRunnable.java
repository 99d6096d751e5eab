/*
 * A Runnable that passes its Handler to ManualCheckActivity.sendUpdateTick each time it runs.
 * create() binds it to that handler.
 */
package com.jalnovia.cm10085.user_query;

import android.os.Handler;

final class ManualCheckHandlerRunnable implements Runnable {
    private final Handler handler;

    private ManualCheckHandlerRunnable(Handler handler) {
        this.handler = handler;
    }

    public static Runnable create(Handler handler) {
        return new ManualCheckHandlerRunnable(handler);
    }

    @Override
    public void run() {
        ManualCheckActivity.sendUpdateTick(handler);
    }
}
