// Stands in for the start-up hook of the missing location SDK core (com.sdk.lbs.location.core, not
// served by any registry). The real one loads the vendor's engine; here there is nothing to load, so
// it only keeps the application context for the stand-in request manager.
package com.sdk.lbs.location.core;

import android.content.Context;

public final class LocationSdkInitializer {
    private static Context context;

    private LocationSdkInitializer() {
    }

    public static synchronized void initialize(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static synchronized Context getContext() {
        return context;
    }
}
