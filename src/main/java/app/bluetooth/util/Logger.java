package app.bluetooth.util;

import android.util.Log;

/**
 * Trace output of the command queue (when BaseCommandHandler.debugTrace is on).
 */
public class Logger {

    private static final String TAG = "CommonLib";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
