/*
 * A Runnable that passes the Handler given to create() to ManualCheckActivity.sendQueryTick on
 * every run.
 */
package com.jalnovia.cm10085.user_query;

import android.os.Handler;

final class ManualCheckHandlerTask implements Runnable {
    private final Handler handler;

    private ManualCheckHandlerTask(Handler handler) {
        this.handler = handler;
    }

    public static Runnable create(Handler handler) {
        return new ManualCheckHandlerTask(handler);
    }

    @Override
    public void run() {
        ManualCheckActivity.sendQueryTick(handler);
    }
}
