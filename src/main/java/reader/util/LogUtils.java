package reader.util;

import android.util.Log;

/**
 * Trace output of the reader's command queue.
 */
public class LogUtils {

    private static final String TAG = "CommonLib";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
